-- The console's database: configuration in tnt_config, audit data in tnt_audit.
-- The files of this folder run in name order on an empty database (bin/start, the tests).
create schema tnt_config;
create schema tnt_audit;
