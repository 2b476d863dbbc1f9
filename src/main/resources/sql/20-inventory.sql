-- The inventory and the policy: VM directories, machines (nodes), gateways, machine groups,
-- networks, users' groups, trusted networks, protocols, applications, time windows, service
-- levels, charge plans, policies and their snapshots; then the built-in rows the policy forms
-- need. Machines, machine groups and networks share tnt_config.policynode (the policy node part,
-- ids from its one sequence), each with a row in a table of its own; a gateway is a machine with
-- a row in tnt_config.gateway too. Users' groups share tnt_config.policyidentity with the users.
-- Collections of driver option values are stored serialized (bytea).

create table tnt_config.virtualmanagementsystem (
    id serial primary key,
    name varchar(255) not null,
    type varchar(32),
    ip_hostname varchar(255),
    port integer not null default 0,
    encrypted boolean not null default false,
    administrator_name varchar(255),
    administrator_password varchar(255),
    virtual_machine_ignore_patterns text,
    virtual_machine_stat_pattern text,
    delete_missing boolean not null default false,
    statistics_interval integer not null default 1,
    last_import_time timestamp,
    last_import_status text,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

create table tnt_config.key (
    id serial primary key,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

create table tnt_config.trustednetwork (
    id serial primary key,
    name varchar(255) not null,
    description text,
    connections_tracked boolean not null default false,
    inline boolean not null default false,
    policy_active boolean not null default false,
    policy_last_update timestamp,
    rejects_logged_inbound boolean not null default false,
    rejects_logged_outbound boolean not null default false,
    logging_on boolean not null default false,
    dirty_status_id integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    delete_time timestamp,
    system_object boolean not null default false
);

-- type: the PolicyNodeType name
create table tnt_config.policynode (
    id serial primary key,
    name varchar(255) not null,
    type varchar(16),
    vms_id integer references tnt_config.virtualmanagementsystem on delete set null,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);
create index policynode_name on tnt_config.policynode (name);

-- The columns that machines and machine groups both hold (copied into both tables below): the
-- domain member's, and the drivers' options.
create table tnt_config.nodecolumns (
    description text,
    status integer not null default 0,
    enabled boolean not null default false,
    priority integer not null default 0,
    dn varchar(1024),
    identifier varchar(255),
    unique_os_identifier varchar(255),
    import_time timestamp,
    domain_object_type integer not null default 0,
    domain_id integer,
    dirty_status_id integer not null default 0,
    delete_time timestamp,
    ihost_config integer not null default 0,
    idriver_update_interval integer not null default 0,
    statistics_collection_interval integer,
    num_auto_delete_days integer not null default 0,
    network_test_servers bytea,
    application_process_filter bytea,
    remote_port_filter bytea,
    ip_address_filter bytea,
    subnet_filter bytea,
    domain_filter bytea,
    user_doc_folders bytea,
    user_doc_extensions bytea,
    statistics_number_of_processes integer,
    advanced_whitelist bytea,
    cid_retention_period_days integer not null default 0,
    cid_max_upload_count integer not null default 0,
    driver_statistics_options bigint,
    traceroute_ports bytea,
    collector_group_id integer,
    optimization_profile_id integer,
    op_exclude_paths bytea,
    op_exclude_procs bytea,
    op_activity_logging boolean not null default false,
    op_memory_trimming boolean not null default false,
    event_log_logs bytea,
    event_log_levels bytea,
    event_log_ids bytea,
    op_raise_list bytea,
    op_lower_list bytea,
    op_terminate_list bytea,
    fwd_level varchar(32),
    fwd_depth integer,
    fwd_processes bytea,
    fwd_callback_count integer,
    fwd_callback_after_login boolean,
    fwd_folders bytea,
    fwd_only_when_logged_in boolean,
    fwd_process_owner varchar(32),
    dex_configuration bytea,
    speed_test_network_addresses bytea,
    speed_test_frequency_hours integer,
    speed_test_days_of_week bytea,
    speed_test_day_start_offset_min integer,
    speed_test_day_stop_offset_min integer,
    ignore_global_driver_changes boolean not null default false,
    hardware_match_percentage integer
);

-- A machine. sid: the station id its audit records carry. av_*, as_*, fw_*: the anti-virus,
-- anti-spyware and firewall products found on it (DataObjectSearchDao counts by them).
create table tnt_config.node (
    id integer primary key references tnt_config.policynode on delete cascade,
    sid integer,
    fqmn varchar(255),
    activation_code varchar(255),
    key_id integer references tnt_config.key on delete set null,
    ihost_certificate text,
    ihost_certificate_request text,
    ihost_config_update_time timestamp,
    ihost_version varchar(64),
    last_contact timestamp,
    last_boot_time timestamp,
    last_report_seen_start_date timestamp,
    last_report_seen_end_date timestamp,
    last_known_health integer not null default 0,
    registration_time timestamp,
    vm_type varchar(16),
    vm_host_name varchar(255),
    type_details varchar(255),
    hardware_type varchar(255),
    hw_make varchar(255),
    hw_model varchar(255),
    hw_serial_number varchar(255),
    hw_memory_mb integer,
    bios_date timestamp,
    os_description varchar(255),
    os_build_version varchar(255),
    health_check_result bytea,
    pending_inspection_report_count integer,
    last_remote_connection_source varchar(64),
    cid_properties_group_id integer,
    av_name varchar(255), av_vendor varchar(255), av_version varchar(255),
    as_name varchar(255), as_vendor varchar(255), as_version varchar(255),
    fw_name varchar(255), fw_vendor varchar(255), fw_version varchar(255),
    like tnt_config.nodecolumns including defaults
);
create index node_sid on tnt_config.node (sid);
create index node_fqmn on tnt_config.node (lower(fqmn));

-- name: COLLECT_IF, MGMT_IF...; ip_address: the address's text
create table tnt_config.nodeinterface (
    node_id integer not null references tnt_config.node on delete cascade,
    name varchar(64) not null,
    ip_address varchar(64),
    dns_name varchar(255),
    primary key (node_id, name)
);

create table tnt_config.nodeserverrole (
    node_id integer not null references tnt_config.node on delete cascade,
    role_id integer not null,
    primary key (node_id, role_id)
);

create table tnt_config.gateway (
    id integer primary key references tnt_config.node on delete cascade,
    software_version varchar(64),
    collect_cid_data boolean not null default false,
    collect_network_data boolean not null default false,
    cid_callback_address varchar(255),
    health_status varchar(16),
    last_status_update_details_json text,
    last_status_update_summary text,
    last_status_update_time timestamp,
    last_audit_record_time timestamp,
    policy_last_update timestamp,
    trusted_network_id integer references tnt_config.trustednetwork
);

-- auto_member_criteria: a smart group's criteria (set by the group forms)
create table tnt_config.nodegroup (
    id integer primary key references tnt_config.policynode on delete cascade,
    trusted_network_id integer references tnt_config.trustednetwork,
    vcops_monitoring_enabled boolean not null default false,
    auto_member_criteria text,
    like tnt_config.nodecolumns including defaults
);
drop table tnt_config.nodecolumns;
alter table tnt_config.node add foreign key (domain_id) references tnt_config.domain;
alter table tnt_config.nodegroup add foreign key (domain_id) references tnt_config.domain;

alter table tnt_config.node add foreign key (cid_properties_group_id) references tnt_config.nodegroup on delete set null;

create table tnt_config.nodegroupmember (
    group_id integer not null references tnt_config.nodegroup on delete cascade,
    node_id integer not null references tnt_config.node on delete cascade,
    primary key (group_id, node_id)
);
create index nodegroupmember_node on tnt_config.nodegroupmember (node_id);

create table tnt_config.network (
    id integer primary key references tnt_config.policynode on delete cascade,
    description text
);

-- the address blocks of a network in order, e.g. 10.1.0.0/16
create table tnt_config.networkaddressspace (
    network_id integer not null references tnt_config.network on delete cascade,
    position integer not null,
    cidr varchar(64) not null,
    primary key (network_id, position)
);

-- users' groups: the group's own part of its tnt_config.policyidentity row
create table tnt_config.usergroup (
    id integer primary key references tnt_config.policyidentity on delete cascade,
    user_role_modify_protected boolean not null default false,
    user_role_delete_protected boolean not null default false,
    vcops_monitoring_enabled boolean not null default false,
    auto_member_criteria text
);

create table tnt_config.usergroupmember (
    group_id integer not null references tnt_config.usergroup on delete cascade,
    user_id integer not null references tnt_config.identity on delete cascade,
    primary key (group_id, user_id)
);
create index usergroupmember_user on tnt_config.usergroupmember (user_id);

-- the machines and the network a user was last seen on
alter table tnt_config.identity
    add column last_login_node_id integer references tnt_config.node on delete set null,
    add column last_seen_node_id integer references tnt_config.node on delete set null,
    add column last_login_network_id integer references tnt_config.network on delete set null;

-- protocols by their IP protocol number (assigned ids)
create table tnt_config.protocol (
    id integer primary key,
    name varchar(64) not null,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

-- the protocols a trusted network allows and logs (a protocol without a row is allowed, not logged)
create table tnt_config.trustednetworkprotocol (
    trusted_network_id integer not null references tnt_config.trustednetwork on delete cascade,
    protocol_id integer not null references tnt_config.protocol on delete cascade,
    allowed boolean not null default true,
    logging_on boolean not null default false,
    primary key (trusted_network_id, protocol_id)
);

-- attribute: the ports (PORTS, low-high) or the ICMP type and code (ICMP, type-code)
create table tnt_config.application (
    id serial primary key,
    name varchar(255) not null,
    protocol_id integer references tnt_config.protocol,
    attribute_kind varchar(8),
    attribute_low integer,
    attribute_high integer,
    default_node_group_id integer references tnt_config.nodegroup on delete set null,
    default_node_group_direction varchar(16),
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

create table tnt_config.hostedapplication (
    id serial primary key,
    node_id integer references tnt_config.policynode on delete cascade
);

create table tnt_config.desktopapplication (
    id serial primary key,
    name varchar(255) not null,
    app_version varchar(255),
    type varchar(16),
    include_for_virtualization boolean not null default false,
    system_application boolean not null default false,
    uses_dcom boolean not null default false,
    installs_shell_extensions boolean not null default false
);

create table tnt_config.desktopapplicationprocess (
    desktop_application_id integer not null references tnt_config.desktopapplication on delete cascade,
    name varchar(255) not null,
    primary key (desktop_application_id, name)
);

-- the installs of a desktop application on machines
create table tnt_config.nodedesktopapplication (
    node_id integer not null references tnt_config.node on delete cascade,
    desktop_application_id integer not null references tnt_config.desktopapplication on delete cascade,
    size_bytes bigint,
    services_provided integer,
    drivers_provided integer,
    primary key (node_id, desktop_application_id)
);

-- the desktop applications' install figures (DesktopApplicationDao's view)
create view tnt_config.desktopapplicationview as
    select a.id, count(i.node_id) as node_count, avg(i.size_bytes) as average_size,
        avg(i.services_provided) as average_services, avg(i.drivers_provided) as average_drivers
    from tnt_config.desktopapplication a
    left join tnt_config.nodedesktopapplication i on i.desktop_application_id = a.id
    group by a.id;

-- components: the serialized list of the profile's components
create table tnt_config.optimizationprofile (
    id serial primary key,
    name varchar(255) not null,
    default_profile boolean not null default false,
    components bytea
);

create table tnt_config.datastore (
    id serial primary key,
    name varchar(255) not null
);

-- the reconciled URLs of the audit data (connecturl.url_id)
create table tnt_config.urldetails (
    id serial primary key,
    url varchar(4096) not null unique
);

-- days_of_week: a bit per day
create table tnt_config.timewindow (
    id serial primary key,
    name varchar(255) not null,
    days_of_week integer not null default 0,
    start_time varchar(16),
    end_time varchar(16),
    time_zone varchar(64),
    dirty_status_id integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    delete_time timestamp,
    system_object boolean not null default false
);

-- units: the TimeUnit names
create table tnt_config.servicelevel (
    id serial primary key,
    name varchar(255) not null,
    application_response_time integer not null default 0,
    application_response_unit varchar(16),
    roundtrip_transit_time integer not null default 0,
    roundtrip_transit_unit varchar(16),
    dirty_status_id integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    delete_time timestamp,
    system_object boolean not null default false
);

create table tnt_config.chargeplan (
    id serial primary key,
    name varchar(255) not null,
    unit_cost real not null default 0,
    unit_currency_code varchar(8),
    unit_meter varchar(32),
    unit_quantity integer not null default 0,
    dirty_status_id integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    delete_time timestamp,
    system_object boolean not null default false
);

create table tnt_config.chargeplandiscountrate (
    charge_plan_id integer not null references tnt_config.chargeplan on delete cascade,
    minimum_unit_quantity integer not null,
    discount_percent integer not null,
    primary key (charge_plan_id, minimum_unit_quantity, discount_percent)
);

-- A policy rule of a trusted network; rule_order starts at 1 per network and direction. The user
-- is a user (user_type USER) or a users' group (GROUP).
create table tnt_config.policy (
    id serial primary key,
    trusted_network_id integer references tnt_config.trustednetwork on delete cascade,
    direction integer not null default 0,
    rule_order integer not null default 0,
    action integer not null default 0,
    source_id integer references tnt_config.policynode on delete cascade,
    destination_id integer references tnt_config.policynode on delete cascade,
    application_id integer references tnt_config.application on delete cascade,
    source_application_id integer references tnt_config.application on delete cascade,
    time_window_id integer references tnt_config.timewindow on delete set null,
    service_level_id integer references tnt_config.servicelevel on delete set null,
    charge_plan_id integer references tnt_config.chargeplan on delete set null,
    user_type varchar(8),
    user_id integer,
    dirty_status_id integer not null default 0,
    logging integer not null default 0,
    required_health_level integer not null default 0,
    identified integer not null default 0,
    not_application boolean not null default false,
    not_destination boolean not null default false,
    not_source boolean not null default false,
    not_source_application boolean not null default false,
    not_time_window boolean not null default false,
    not_user boolean not null default false,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);
create index policy_order on tnt_config.policy (trusted_network_id, direction, rule_order);

-- The copies of a trusted network's policies taken at one time (snapshot: epoch milliseconds):
-- the columns of tnt_config.policy (ids from its sequence) but no references, so a snapshot
-- outlives the objects its rules named.
create table tnt_config.policysnapshot (
    like tnt_config.policy including defaults,
    snapshot bigint not null,
    primary key (id)
);
create index policysnapshot_network on tnt_config.policysnapshot (trusted_network_id, snapshot);

-- Built in: the IP protocols ICMP, TCP and UDP; the "Any" network (policies' any asset); the
-- "Any TCP", "Any UDP" and "Any ICMP" applications (all ports, all ICMP types).
insert into tnt_config.protocol (id, name, system_object) values (1, 'ICMP', true), (6, 'TCP', true), (17, 'UDP', true);

insert into tnt_config.policynode (name, type, system_object) values ('Any', 'NETWORK', true);
insert into tnt_config.network (id, description) values (currval('tnt_config.policynode_id_seq'), 'Any address');
insert into tnt_config.networkaddressspace (network_id, position, cidr)
    values (currval('tnt_config.policynode_id_seq'), 0, '0.0.0.0/0');

insert into tnt_config.application (name, protocol_id, attribute_kind, attribute_low, attribute_high, system_object) values
    ('Any TCP', 6, 'PORTS', 0, 65535, true),
    ('Any UDP', 17, 'PORTS', 0, 65535, true),
    ('Any ICMP', 1, 'ICMP', -1, -1, true);
