-- The reporting engine: report categories and saved report filters, a custom report's category
-- and filter, and the machine statistics the machine inspector reports read that no part of the
-- program writes yet (the desktops' agents report them): per machine and period (display
-- protocol, graphics, disk, network, VDI fit and experience axes), per application, per
-- virtualization host, and the state of the health products found on a machine.

create table tnt_config.reportcategory (
    id serial primary key,
    name varchar(255) not null,
    description text,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

-- The categories the program names (customReportUI.category.* in the strings): of the assessment
-- (FIT), diagnostics (UX) and server assessment reports; a new report starts in the first.
insert into tnt_config.reportcategory (name, system_object) values ('FIT', true), ('UX', true), ('Server FIT', true);

-- filter: the filter string the reports parse into parameters (StringFilterReportReader)
create table tnt_config.reportfilter (
    id serial primary key,
    name varchar(255) not null,
    description text,
    filter text,
    version integer not null default 0,
    creation_time timestamp not null default localtimestamp,
    update_time timestamp not null default localtimestamp,
    system_object boolean not null default false
);

alter table tnt_config.customreport
    add column category_id integer references tnt_config.reportcategory on delete set null,
    add column report_filter_id integer references tnt_config.reportfilter on delete set null;

alter table tnt_audit.summaryreport
    add column cpu_speed_mhz integer,
    add column nic_speed_mbps integer,
    add column display_dimension varchar(32),
    add column cpu_context_switches double precision,
    add column disk_iops double precision,
    add column disk_io_kbps double precision,
    add column disk_queue_average double precision,
    add column disk_queue_min double precision,
    add column disk_queue_max double precision,
    add column network_kbps double precision,
    add column graphics_intensity double precision,
    add column app_load_time_ms double precision,
    add column non_responding_count integer,
    add column display_protocol varchar(32),
    add column display_image_quality_percent double precision,
    add column display_latency_ms double precision,
    add column display_rate_kbits double precision,
    add column display_kbytes double precision,
    add column display_img_kbytes double precision,
    add column display_audio_kbytes double precision,
    add column display_usb_kbytes double precision,
    add column vdi_fit_io_rating double precision,
    add column vdi_fit_cpu_memory_rating double precision,
    add column vdi_ux_io_rating double precision,
    add column vdi_ux_machine_rating double precision;

alter table tnt_audit.summaryreport_application
    add column system_average_cpu double precision,
    add column cpu_time_seconds bigint,
    add column memory_percent double precision,
    add column io_rate_kbps double precision,
    add column read_iops double precision,
    add column write_iops double precision,
    add column graphics_intensity double precision,
    add column not_responding boolean not null default false;

alter table tnt_audit.hoststats
    add column active_vm_count double precision,
    add column cpu_limited_percent double precision,
    add column swap_in_kbps double precision,
    add column swap_out_kbps double precision,
    add column balloon_memory_kb double precision,
    add column disk_io_kbps double precision,
    add column network_io_kbps double precision,
    add column packets_rx double precision,
    add column packets_tx double precision;

alter table tnt_config.node
    add column av_active boolean,
    add column av_realtime_active boolean,
    add column as_active boolean,
    add column as_realtime_active boolean,
    add column fw_active boolean;
