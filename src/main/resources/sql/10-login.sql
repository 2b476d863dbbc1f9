-- Sign-in and the console's own objects: domains, users, roles, passwords, the portal, the change
-- log, system properties and the console's login sessions; then the rows the program needs to
-- start. Ids come from each table's serial sequence (Hibernate's "sequence" generator names it),
-- except the fixed ids of the roles and of the portal row. Objects with a version (auditable
-- ones) are guarded against changes to outdated copies; objects with a delete_time are only
-- marked deleted.

create table tnt_config.domain (
    id serial primary key,
    name varchar(255) not null,
    default_domain varchar(255),
    import_interval integer not null default 0,
    last_import_date timestamp,
    last_import_status text,
    last_auth_event_import_date timestamp,
    last_auth_event_import_status text,
    user_import_enabled boolean not null default false,
    machine_import_enabled boolean not null default false,
    available_for_logins boolean not null default false,
    admin_role_user_names text,
    admin_role_group_names text,
    dashboard_role_user_names text,
    dashboard_role_group_names text,
    dirty_status_id integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    delete_time timestamp,
    system_object boolean not null default false
);
-- a deleted domain is kept, and its name may be used again
create unique index domain_name on tnt_config.domain (name) where delete_time is null;

-- the directory servers of a domain, the primary one first
create table tnt_config.domaincontroller (
    domain_id integer not null references tnt_config.domain on delete cascade,
    controller_index integer not null,
    type integer not null default 0,
    host_name varchar(255),
    port integer not null default 0,
    encrypted boolean not null default false,
    base_dn varchar(1024),
    primary key (domain_id, controller_index)
);

create table tnt_config.role (
    id integer primary key,
    name varchar(64) not null unique,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

-- The domain members that are users or groups: users add their row in identity, groups their row
-- in a table of their own. All take their ids from the one sequence of this table.
create table tnt_config.policyidentity (
    id serial primary key,
    name varchar(255) not null,
    domain_id integer references tnt_config.domain,
    dn varchar(1024),
    identifier varchar(255),
    unique_os_identifier varchar(255),
    import_time timestamp,
    domain_object_type integer not null default 0,
    dirty_status_id integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    delete_time timestamp,
    system_object boolean not null default false
);
create index policyidentity_domain_name on tnt_config.policyidentity (domain_id, name);

create table tnt_config.identity (
    id integer primary key references tnt_config.policyidentity on delete cascade,
    uid integer,
    role_id integer references tnt_config.role,
    email varchar(255),
    status integer not null default 0,
    active boolean not null default false,
    registered boolean not null default false,
    api_allowed boolean not null default false,
    locked boolean not null default false,
    failed_login_count integer not null default 0,
    last_failed_login_time timestamp,
    principal_name varchar(255),
    last_login_time timestamp,
    last_seen_time timestamp
);

-- The passwords of an owner (type: the PasswordType name), newest last; password is a BCrypt hash.
create table tnt_config.password (
    id serial primary key,
    type varchar(16) not null,
    associated_object_id integer not null,
    password varchar(255) not null,
    expiration_time timestamp
);
create index password_owner on tnt_config.password (type, associated_object_id);

-- The portal: one row, id 1. realmid: the realm of this manager (named in exported files).
create table tnt_config.globaloptions (
    id integer primary key,
    realmid integer not null default 1,
    activation_code text,
    activation_certificate text,
    activation_key text,
    activation_request text,
    license_string text,
    legacy_license_date timestamp,
    invite_url text,
    master_hub boolean not null default false,
    auto_registration_on boolean not null default false,
    ignore_signature_failures boolean not null default false,
    session_timeout_minutes integer not null default 0,
    maximum_number_failed_logins integer not null default 0,
    locked_account_retry_period_minutes integer not null default 0,
    machine_license_reclaim_days integer not null default 0,
    user_license_reclaim_days integer not null default 0,
    audit_data_day_retention_period integer not null default 0,
    audit_data_purge_threshold integer not null default 0,
    daily_rollup_data_retention_period_days integer not null default 0,
    report_data_retention_period_days integer not null default 0,
    hourly_rollup_data_retention_period_days integer not null default 0,
    weekly_rollup_data_retention_period_days integer not null default 0,
    monthly_rollup_data_retention_period_days integer not null default 0,
    yearly_rollup_data_retention_period_days integer not null default 0,
    smtp_server text,
    smtp_port integer not null default 0,
    smtp_user text,
    smtp_password text,
    smtp_encryption_type varchar(16),
    default_from_email text,
    default_from_name text,
    default_to_email text,
    snmp_trap_enabled boolean not null default false,
    snmp_trap_destination text,
    snmp_trap_community_string text,
    snmp_trap_version integer not null default 0,
    realtime_drilldown_enabled boolean not null default false,
    realtime_drilldown_url text,
    profile_unity_active_directory_group text,
    location_data_initialized boolean not null default false,
    using_vmware_view_non_persistent_desktops boolean not null default false,
    aws_metering_active boolean,
    last_aws_billing_time bigint not null default 0,
    vcops_interface_active boolean not null default false,
    vcops_monitoring_enabled boolean not null default false,
    vcops_export_machines boolean not null default false,
    vcops_export_users boolean not null default false,
    vcops_export_applications boolean not null default false,
    vcops_user_machine_intersection boolean not null default false,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

-- The change log: loglevel and logmsgclass are the record's level and type, loguser its user.
create table tnt_config.log (
    id serial primary key,
    logtime timestamp not null,
    loglevel integer not null default 0,
    loguser integer references tnt_config.identity on delete set null,
    logmsg text,
    logmsgclass integer not null default 0
);
create index log_logtime on tnt_config.log (logtime);

create table tnt_config.systemproperty (
    id serial primary key,
    property_group varchar(255) not null,
    name varchar(255) not null,
    value text,
    unique (property_group, name)
);

-- The console's sessions (UserActiveSessionListener), emptied at each start.
create table tnt_config.login_sessions (
    session_id varchar(255) primary key,
    login_time timestamp not null,
    remote_ip inet,
    user_agent text,
    user_id integer,
    api_token varchar(64)
);

-- The built-in system domain (CustomUserDetailsServiceImpl.MANUAL_DOMAIN_ID 1), for logins.
insert into tnt_config.domain (id, name, available_for_logins, system_object) values (1, 'system', true, true);
select setval('tnt_config.domain_id_seq', 1);

insert into tnt_config.role (id, name, system_object) values
    (600, 'Administrator', true),
    (100, 'User', true),
    (101, 'Dashboard User', true),
    (160, 'Reports User', true);

-- The built-in administrator ssadmin, initial password ssadmin (BCrypt hash, not expiring).
insert into tnt_config.policyidentity (name, domain_id, system_object) values ('ssadmin', 1, true);
insert into tnt_config.identity (id, role_id, active, api_allowed)
    values (currval('tnt_config.policyidentity_id_seq'), 600, true, true);
insert into tnt_config.password (type, associated_object_id, password)
    values ('USER', currval('tnt_config.policyidentity_id_seq'), '$2a$10$N5.Tf8qhsUYyrT.diQPoHum.xBs50oatr4ffQtNqA8gDw2SAbjTOO');

-- The portal with the settings form's defaults: session timeout 20 minutes, account lockout off
-- (no failure limit, no retry period), SMTP port 25 without encryption; audit data purged from
-- 80 % disk use. No license and no activation.
insert into tnt_config.globaloptions (id, session_timeout_minutes, smtp_port, smtp_encryption_type, audit_data_purge_threshold)
    values (1, 20, 25, 'NONE', 80);
