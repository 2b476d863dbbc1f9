-- Two of the agents' default options the portal holds (DefaultPortal.hbm.xml), which the machine
-- pages read: the inspection interval in minutes (0: none; the new-machine page and the machine
-- lists' "enable inspection") and the statistics options (the machine edit page). The agent
-- settings' default options may bring the same columns first, hence "if not exists".
alter table tnt_config.globaloptions
    add column if not exists statistics_collection_interval integer not null default 0,
    add column if not exists driver_statistics_options bigint not null default 0;

-- The default optimization profile, which the machine edit page starts a machine without one on.
insert into tnt_config.optimizationprofile (name, default_profile)
    select 'Default', true where not exists (select 1 from tnt_config.optimizationprofile where default_profile);
