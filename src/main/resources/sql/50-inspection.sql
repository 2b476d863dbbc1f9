-- Machine inspection: the type of the disk a machine's partition is on (e.g. Fixed or
-- Removable), the datastore it lies on and its I/O rates, which the datastore inspector sums by
-- datastore (PARTITION_STATISTICS of the reporting DAO).
alter table tnt_audit.summaryreport_partition
    add column disk_type varchar(32),
    add column datastore_id integer,
    add column read_io_average double precision,
    add column write_io_average double precision;
