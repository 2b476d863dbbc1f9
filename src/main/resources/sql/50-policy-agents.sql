-- The default trusted network (a system object): the policy, protocol and change-log pages open on
-- it until another is chosen (IdentitySystemConstants.getDefaultTrustedNetwork).
insert into tnt_config.trustednetwork (name, system_object) values ('Default', true);

-- The agents' (drivers') default options, which the portal holds (the columns machines and machine
-- groups hold, 20-inventory.sql): the agent settings and peer-to-peer policy pages read and save
-- them (DefaultPortal.hbm.xml). Collections of values are stored serialized.
alter table tnt_config.globaloptions
    add column ihost_config integer not null default 0,
    add column idriver_update_interval integer not null default 1440,
    add column statistics_collection_interval integer not null default 0,
    add column num_auto_delete_days integer not null default 0,
    add column network_test_servers bytea,
    add column application_process_filter bytea,
    add column remote_port_filter bytea,
    add column ip_address_filter bytea,
    add column subnet_filter bytea,
    add column domain_filter bytea,
    add column user_doc_folders bytea,
    add column user_doc_extensions bytea,
    add column statistics_number_of_processes integer not null default 10,
    add column advanced_whitelist bytea,
    add column cid_retention_period_days integer not null default 7,
    add column cid_max_upload_count integer not null default 5,
    add column driver_statistics_options bigint not null default 0,
    add column traceroute_ports bytea,
    add column collector_group_id integer,
    add column optimization_profile_id integer,
    add column op_exclude_paths bytea,
    add column op_exclude_procs bytea,
    add column op_activity_logging boolean not null default false,
    add column op_memory_trimming boolean not null default false,
    add column event_log_logs bytea,
    add column event_log_levels bytea,
    add column event_log_ids bytea,
    add column op_raise_list bytea,
    add column op_lower_list bytea,
    add column op_terminate_list bytea,
    add column fwd_level varchar(32),
    add column fwd_depth integer,
    add column fwd_processes bytea,
    add column fwd_callback_count integer,
    add column fwd_callback_after_login boolean,
    add column fwd_folders bytea,
    add column fwd_only_when_logged_in boolean,
    add column fwd_process_owner varchar(32),
    add column dex_configuration bytea,
    add column speed_test_network_addresses bytea,
    add column speed_test_frequency_hours integer,
    add column speed_test_days_of_week bytea,
    add column speed_test_day_start_offset_min integer,
    add column speed_test_day_stop_offset_min integer;
-- the agents report to the default trusted network's collectors
update tnt_config.globaloptions set collector_group_id = (select id from tnt_config.trustednetwork where system_object);

-- The default optimization profile the agent settings page starts from (no components of its own).
insert into tnt_config.optimizationprofile (name, default_profile) values ('Default', true);
