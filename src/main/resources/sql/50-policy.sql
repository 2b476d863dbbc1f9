-- The default trusted network (a system object): the policy, protocol and change-log pages open on
-- it until another is chosen (IdentitySystemConstants.getDefaultTrustedNetwork).
insert into tnt_config.trustednetwork (name, system_object) values ('Default', true);
