-- The appliance's activation code, which its license is requested with (the activation links of the
-- EULA and license pages, IManager's legacy license check). An appliance gets one when installed; a
-- database made from this schema gets a random one. It is no license: none is in force with it.
update tnt_config.globaloptions set activation_code = upper(replace(gen_random_uuid()::text, '-', ''))
    where id = 1 and activation_code is null;
