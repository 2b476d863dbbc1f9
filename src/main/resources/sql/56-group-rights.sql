-- A user's rights on groups (DefaultUser.hbm.xml: modifyGroups, deleteGroups): with them a user of
-- the user role opens the pages that make and edit (delete) machine and user groups.
alter table tnt_config.identity
    add column modify_groups boolean not null default false,
    add column delete_groups boolean not null default false;
