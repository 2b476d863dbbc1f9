-- The import schedules of directories and VM directories: the stored job each one's import runs
-- on (a directory's through the bean domainImportJob, a VM directory's through
-- QuartzVirtualManagementSystemImportJob).
alter table tnt_config.domain
    add column import_job_id integer references tnt_config.storablejob on delete set null;
alter table tnt_config.virtualmanagementsystem
    add column import_job_id integer references tnt_config.storablejob on delete set null;
