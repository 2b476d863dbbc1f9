-- The VDI rating profiles the profile pages, the inspectors' charts and the ratings look up by
-- name (IdentitySystemDomainRoot FIT_PROFILE_NAME, SERVER_FIT_PROFILE_NAME, UX_PROFILE_NAME), with
-- every calculation their pages edit. Axes as the VDI fit and UX charts draw them: X the I/O
-- calculations, Y the machine's. Weights (shares of their axis): the profile forms' examples
-- where they give one (fit: system CPU, user CPU, memory, graphics, monitors 30/30/20/10/10; UX:
-- login delay, application load, CPU queue, page faults, applications not responding, memory,
-- page file 20/20/10/10/10/15/15), otherwise equal shares, as the threshold calculation gives
-- them. Thresholds 0, as the threshold calculation leaves a calculation it has no data for, until
-- the administrator sets them (or the UX page calculates them from the machines' reports). The
-- fit profiles' unsuitable applications (X and Y) are additional information, weight 0.
-- Tests that replace a profile run this file again: it adds only what is missing.
insert into tnt_config.vdiratingprofile (name)
    select n from (values ('VDIFIT'), ('VDIFIT_SERVER'), ('VDIUX')) p (n)
    where not exists (select 1 from tnt_config.vdiratingprofile where name = n);
insert into tnt_config.vdiratingprofile_component (profile_id, component_index, calculator_class, axis, comparison, weight)
    select p.id, c.i, 'com.bellator.identity.common.data.stats.vdirating.calculators.' || c.calculator, c.axis,
        c.comparison, c.weight
    from tnt_config.vdiratingprofile p join (values
        ('VDIFIT', 0, 'AverageSystemCpuPercentVdiRatingProfileCalculator', 'Y', null, 0.3),
        ('VDIFIT', 1, 'AverageUserCpuPercentVdiRatingProfileCalculator', 'Y', null, 0.3),
        ('VDIFIT', 2, 'AverageMemoryUsedVdiRatingProfileCalculator', 'Y', null, 0.2),
        ('VDIFIT', 3, 'AverageGraphicsIntensityVdiRatingProfileCalculator', 'Y', null, 0.1),
        ('VDIFIT', 4, 'TotalMonitorCountVdiRatingProfileCalculator', 'Y', null, 0.1),
        ('VDIFIT', 5, 'TotalAverageDiskIopsVdiRatingProfileCalculator', 'X', null, 1 / 3.0),
        ('VDIFIT', 6, 'AverageNetworkIoVdiRatingProfileCalculator', 'X', null, 1 / 3.0),
        ('VDIFIT', 7, 'AverageHubLatencyVdiRatingProfileCalculator', 'X', null, 1 / 3.0),
        ('VDIFIT', 8, 'BadDesktopApplicationsVdiRadtingProfileCalculator', 'X', 'ADDITIONAL_INFO', 0),
        ('VDIFIT', 9, 'BadDesktopApplicationsVdiRadtingProfileCalculator', 'Y', 'ADDITIONAL_INFO', 0),
        ('VDIUX', 0, 'AverageLoginDelayVdiRatingProfileCalculator', 'Y', null, 0.2),
        ('VDIUX', 1, 'AverageApplicationLoadTimeVdiRatingProfileCalculator', 'Y', null, 0.2),
        ('VDIUX', 2, 'AverageCpuQueueDepthVdiRatingProfileCalculator', 'Y', null, 0.1),
        ('VDIUX', 3, 'AverageSystemPageFaultsVdiRatingProfileCalculator', 'Y', null, 0.1),
        ('VDIUX', 4, 'TotalNonRespondingApplicationVdiRatingProfileCalculator', 'Y', null, 0.1),
        ('VDIUX', 5, 'AveragePercentPhysicalMemoryUsedVdiRatingProfileCalculator', 'Y', null, 0.15),
        ('VDIUX', 6, 'AveragePercentPageFileUsedVdiRatingProfileCalculator', 'Y', null, 0.15),
        ('VDIUX', 7, 'TotalAverageDiskIopsVdiRatingProfileCalculator', 'X', null, 0.25),
        ('VDIUX', 8, 'AverageDiskQueueLengthVdiRatingProfileCalculator', 'X', null, 0.25),
        ('VDIUX', 9, 'AverageNetworkLatencyVdiRatingProfileCalculator', 'X', null, 0.25),
        ('VDIUX', 10, 'IncompleteConnectionCountVdiRatingProfileCalculator', 'X', null, 0.25)
    ) c (profile, i, calculator, axis, comparison, weight) on c.profile = replace(p.name, '_SERVER', '')
    where not exists (select 1 from tnt_config.vdiratingprofile_component x where x.profile_id = p.id);
