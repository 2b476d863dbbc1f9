-- Stored jobs, alerts, custom and archived reports, VDI rating profiles, machine summary reports
-- and the audit data (tnt_audit): the connection records the gateways' COPY listeners write, the
-- open connections, and the authentication sessions, partitioned by day.

-- A scheduled job: command names what runs it ("bean:<name>" or a job class), schedule is the
-- serialized Quartz trigger, attributes are the job's settings.
create table tnt_config.storablejob (
    id serial primary key,
    name varchar(255) not null unique,
    command varchar(1024),
    active boolean not null default false,
    uses_cron boolean not null default false,
    schedule bytea,
    last_execution_time timestamp,
    last_status text,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

create table tnt_config.storablejob_attribute (
    job_id integer not null references tnt_config.storablejob on delete cascade,
    name varchar(255) not null,
    value text,
    primary key (job_id, name)
);

-- An alert raised by the alert or gateway status jobs; conditions: AlertCondition names.
create table tnt_config.alert (
    id serial primary key,
    category varchar(32),
    type varchar(32),
    alert_time timestamp not null,
    message text,
    report_url varchar(2048),
    source varchar(255),
    system_object boolean not null default false
);
create index alert_time on tnt_config.alert (alert_time);

create table tnt_config.alert_condition (
    alert_id integer not null references tnt_config.alert on delete cascade,
    condition varchar(64) not null,
    primary key (alert_id, condition)
);

-- A custom report. Its approvers are users or groups (member_type USER or GROUP, member_id the
-- policyidentity id) at approval level 0 or 1 (the delegates).
create table tnt_config.customreport (
    id serial primary key,
    name varchar(255) not null,
    description text,
    template_filename varchar(1024),
    template_size bigint not null default 0,
    api_query text,
    schedule_job_id integer references tnt_config.storablejob on delete set null,
    additional_filters text,
    export_format varchar(16),
    report_filter_supported boolean not null default false,
    time_filter_supported boolean not null default false,
    trusted_network_filter_supported boolean not null default false,
    minimum_hub_version real,
    email_addresses text,
    reply_to_address varchar(255),
    discard_if_empty boolean not null default false,
    alert_if_not_empty boolean not null default false,
    alert_message text,
    approval_wait_interval integer not null default 0,
    send_reminders boolean not null default false,
    number_archived_reports integer not null default 0,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

create table tnt_config.customreport_format (
    report_id integer not null references tnt_config.customreport on delete cascade,
    format varchar(16) not null,
    primary key (report_id, format)
);

create table tnt_config.customreport_parameter (
    report_id integer not null references tnt_config.customreport on delete cascade,
    parameter varchar(32) not null,
    primary key (report_id, parameter)
);

create table tnt_config.customreport_approver (
    report_id integer not null references tnt_config.customreport on delete cascade,
    member_type varchar(16) not null,
    member_id integer not null,
    level integer not null default 0,
    primary key (report_id, member_type, member_id, level)
);

-- A run of a custom report; results_filename names its results file in the report storage
-- directory. Approval status: 0 pending, 1 approved, 2 rejected, 3 no response.
create table tnt_config.archivedreport (
    id serial primary key,
    report_id integer references tnt_config.customreport on delete cascade,
    user_id integer references tnt_config.identity on delete set null,
    report_status integer not null default 0,
    detailed_status text,
    start_time timestamp,
    completion_time timestamp,
    results_filename varchar(1024),
    results_size bigint not null default 0,
    report_url varchar(2048),
    filter_string text,
    filter_override text,
    format_override varchar(16),
    discard_on_empty_override boolean,
    reminder_job_id integer references tnt_config.storablejob on delete set null,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

create table tnt_config.reportapproval (
    archived_report_id integer not null references tnt_config.archivedreport on delete cascade,
    user_id integer not null references tnt_config.identity on delete cascade,
    level integer not null default 0,
    approval_status integer not null default 0,
    approval_time timestamp,
    note text
);
create index reportapproval_report on tnt_config.reportapproval (archived_report_id);

-- A VDI rating profile and its weighted calculations, in order.
create table tnt_config.vdiratingprofile (
    id serial primary key,
    name varchar(255) not null unique,
    additional_information text,
    system_object boolean not null default false
);

create table tnt_config.vdiratingprofile_component (
    profile_id integer not null references tnt_config.vdiratingprofile on delete cascade,
    component_index integer not null,
    calculator_class varchar(255) not null,
    axis varchar(16),
    comparison varchar(32),
    fair_threshold double precision not null default 0,
    poor_threshold double precision not null default 0,
    weight real not null default 0,
    additional_information text,
    primary key (profile_id, component_index)
);

-- The statistics a machine (node_id) reported for one period, with its logins, applications and
-- partitions.
create table tnt_audit.summaryreport (
    id serial primary key,
    node_id integer not null,
    start_time timestamp not null,
    end_time timestamp not null,
    boot_time timestamp,
    boot_delay_ms real,
    user_cpu_average double precision,
    user_cpu_peak double precision,
    system_cpu_average double precision,
    system_cpu_peak double precision,
    cpu_queue_average double precision,
    cpu_queue_peak double precision,
    memory_average double precision,
    memory_peak double precision,
    memory_total bigint,
    swap_average double precision,
    swap_total bigint,
    page_fault_average double precision,
    page_fault_peak double precision,
    center_response_time real,
    incoming_response_time real,
    incomplete_connection_count integer,
    vdi_fit_rating double precision,
    vdi_ux_rating double precision,
    unique (node_id, start_time, end_time)
);
create index summaryreport_end_time on tnt_audit.summaryreport (end_time);

create table tnt_audit.summaryreport_login (
    report_id integer not null references tnt_audit.summaryreport on delete cascade,
    name varchar(255),
    user_id integer,
    login_time timestamp,
    logout_time timestamp,
    login_delay_ms real
);
create index summaryreport_login_report on tnt_audit.summaryreport_login (report_id);

create table tnt_audit.summaryreport_application (
    report_id integer not null references tnt_audit.summaryreport on delete cascade,
    name varchar(255),
    pid integer not null default 0,
    desktop_application_id integer,
    start_time timestamp,
    end_time timestamp,
    launch_delay_ms real,
    user_average_cpu double precision,
    average_memory double precision
);
create index summaryreport_application_report on tnt_audit.summaryreport_application (report_id);

create table tnt_audit.summaryreport_partition (
    report_id integer not null references tnt_audit.summaryreport on delete cascade,
    name varchar(255),
    total_size_allocated bigint,
    average_size_used double precision,
    read_average double precision,
    read_peak double precision,
    write_average double precision,
    write_peak double precision,
    queue_peak double precision
);
create index summaryreport_partition_report on tnt_audit.summaryreport_partition (report_id);

-- The statistics of the virtualization hosts (host_id: the VMS's host), for the host alerts.
create table tnt_audit.hoststats (
    host_id bigint not null,
    host_name varchar(255),
    start_time timestamp not null,
    end_time timestamp not null,
    cpu_percent double precision,
    cpu_ready_percent double precision,
    memory_percent double precision,
    swap_percent double precision,
    disk_read_iops double precision,
    disk_write_iops double precision,
    disk_latency_ms double precision
);
create index hoststats_end_time on tnt_audit.hoststats (end_time);

-- The connection records, in the column order of the COPY lines of
-- PostgresqlJdbcCopyAuditRecordListenerImpl; insert_time is when the row was loaded.
create table tnt_audit.connectattempt (
    src_uid integer,
    src_sid integer,
    src_ip inet,
    realm integer,
    src_port_icmp_type integer,
    dst_ip inet,
    dst_sid integer,
    dst_port_icmp_code integer,
    packet_time timestamp not null,
    status integer,
    protocol integer,
    healthlevel integer,
    tn integer,
    inbound boolean,
    policyid integer,
    stationid integer,
    sentpackets numeric,
    receivepackets numeric,
    sentbytes numeric,
    receivebytes numeric,
    acktime numeric,
    fintime numeric,
    ackstatus boolean,
    finstatus boolean,
    chargecurrencycode varchar(8),
    basecharge real,
    has_intervals boolean,
    has_app_details boolean,
    connection_id varchar(255),
    end_time timestamp,
    insert_time timestamp not null default localtimestamp
);
create index connectattempt_packet_time on tnt_audit.connectattempt (packet_time);

create table tnt_audit.connectinterval (
    connection_id varchar(255) not null,
    interval_time timestamp not null,
    sentpackets numeric,
    receivepackets numeric,
    sentbytes numeric,
    receivebytes numeric
);
create index connectinterval_connection on tnt_audit.connectinterval (connection_id);

create table tnt_audit.connecturl (
    connection_id varchar(255) not null,
    url_time timestamp not null,
    url_id integer,
    url_duration_ms bigint,
    url_end_time timestamp
);
create index connecturl_connection on tnt_audit.connecturl (connection_id);

-- The connections still open (PostgresqlJdbcOpenConnectionsAuditRecordListenerImpl).
create table tnt_audit.openconnections (
    src_uid integer,
    src_sid integer,
    src_ip inet,
    src_port_icmp_type integer,
    dst_ip inet,
    dst_port_icmp_code integer,
    packet_time timestamp not null,
    protocol integer,
    realm integer,
    status integer,
    healthlevel integer,
    tn integer,
    inbound boolean,
    policyid integer,
    stationid integer,
    sentpackets numeric,
    receivepackets numeric,
    sentbytes numeric,
    receivebytes numeric,
    acktime numeric,
    fintime numeric,
    ackstatus boolean,
    finstatus boolean,
    chargecurrencycode varchar(8),
    basecharge real,
    has_intervals boolean,
    has_app_details boolean,
    connection_id varchar(255),
    end_time timestamp,
    last_update timestamp not null default current_timestamp,
    update_count integer not null default 0
);
create index openconnections_packet_time on tnt_audit.openconnections (packet_time, src_ip);

-- The sessions of users and machines read from the domains' logon events (type: the
-- AuthenticationPrincipalType ordinal). One partition a day, authsessions_yyyymmdd, made when its
-- first session is saved; the data export drops whole partitions.
create table tnt_audit.authsessions (
    id serial,
    start_time timestamp not null,
    end_time timestamp,
    source_ip inet,
    name varchar(255),
    type integer not null default 0,
    realm varchar(255),
    login_ip inet,
    unique_id varchar(255),
    primary key (id, start_time)
) partition by range (start_time);
create index authsessions_open on tnt_audit.authsessions (login_ip, type) where end_time is null;
