-- Machine inspection (issue 24): the datastore a machine's partition lies on and its I/O rates,
-- which the datastore inspector sums by datastore (PARTITION_STATISTICS of the reporting DAO).
alter table tnt_audit.summaryreport_partition
    add column datastore_id integer,
    add column read_io_average double precision,
    add column write_io_average double precision;
