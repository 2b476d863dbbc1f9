-- What an appliance is installed with and the console takes for granted:
-- its activation code, which its license is requested with (the activation links of the EULA and
-- license pages, IManager's legacy license check); a database made from this schema gets a random
-- one. It is no license: none is in force with it.
update tnt_config.globaloptions set activation_code = upper(replace(gen_random_uuid()::text, '-', ''))
    where id = 1 and activation_code is null;
-- the default trusted network (station group), when no other part of the schema has made it: the
-- system object the reports' and custom reports' choices start from (IdentitySystemConstants).
insert into tnt_config.trustednetwork (name, description, system_object)
    select 'Default', 'The stations of no other group', true
    where not exists (select 1 from tnt_config.trustednetwork where system_object);
-- the stored job of the automatic deletion of audit data and reports (the portal's retention and
-- purge threshold), whose last runs the audit data statistics read (dataExportService's
-- dataPurgeJobName); inactive, with no schedule of the console's own.
insert into tnt_config.storablejob (name, system_object) values ('DataPurgeJob', true);
