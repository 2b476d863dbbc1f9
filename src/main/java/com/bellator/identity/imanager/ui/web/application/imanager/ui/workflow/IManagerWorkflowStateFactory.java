/*
 * Builds the UI workflow states of the web application by name, each one freshly made and seeded
 * from the session's saved page preferences. The constructor registers one constructor object per
 * workflow name in a map. createWorkflowState looks a name up, runs its constructor and can then
 * overlay data the session kept from an earlier inspector visit. The private helpers read the
 * session preferences only when a state is built, falling back to site or system constants when a
 * preference is unset. One trusted-network loader provider is created lazily and handed to every
 * state that lists trusted networks.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Alert;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.ApplicationGroup;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.CustomReport;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.data.ReportFilter;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.roots.RequestDomainRoot;
import com.bellator.identity.common.ui.web.application.base.ui.charting.LinkGenerator;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectLoader;
import com.bellator.identity.common.ui.web.framework.domain.manager.DataObjectsLoader;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowStateConstructor;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowStateFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.CustomDomainAwareRequestCycleFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChart;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreStatisticsReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreVmDetailsManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainMemberManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.GatewayManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.IntervalReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicyNodeManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.PolicySnapshotManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SummaryReportManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ApplicationManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreInspectorChartProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreStatisticsReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DatastoreVmDetailsManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainMemberManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.GatewayManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.IntervalReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyNodeManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicySnapshotManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.SummaryReportManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.WorkflowProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AlertQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationGroupQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ArchivedReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetGroupQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.CustomReportQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.GroupableQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.UserGroupQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site.ReportDateRange;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSessionDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IManagerSiteDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import wicket.Session;
import wicket.util.time.TimeOfDay;

/**
 * Holds no workflow state itself; each call hands back a new instance, so two requests for the
 * same name never share state objects.
 */
public class IManagerWorkflowStateFactory implements WorkflowStateFactory {
    
    /**
     * Keyed by workflow name; filled once in the constructor and only read afterwards, so a name
     * not put here can never be created.
     */
    private HashMap<String, WorkflowStateConstructor> workflowStateConstructors = new HashMap<>();
    /**
     * The domain roots are stored for the helper methods, while the anonymous constructors below
     * capture the constructor parameters of the same names, which refer to the same objects.
     */
    private IdentitySystemDomainRoot identitySystemDomainRoot = null;
    private IManagerSiteDomainRoot siteDomainRoot = null;
    /**
     * Stays null until getTrustedNetworkLoaderProvider first runs, then is reused by every state
     * built afterwards.
     */
    private IManagerWorkflowStateFactoryTrustedNetworkLoaderProvider trustedNetworkLoaderProvider = null;
    private RequestDomainRoot requestDomainRoot = null;
    private IManagerSessionDomainRoot sessionDomainRoot = null;
    /**
     * Marked transient, so the logger is not written out if the factory is serialized with the
     * session.
     */
    private transient LoggingObject log = LoggingObject.createLog(IManagerWorkflowStateFactory.class);
    
    /**
     * Every state constructor registered here runs only when createWorkflowState asks for its
     * name, so the preference helpers they call see the session as it is at that moment, not as it
     * was when the factory was built.
     */
    public IManagerWorkflowStateFactory(IdentitySystemDomainRoot identitySystemDomainRoot,
                                        IManagerSiteDomainRoot siteDomainRoot,
                                        RequestDomainRoot requestDomainRoot,
                                        IManagerSessionDomainRoot sessionDomainRoot) {
        this.identitySystemDomainRoot = identitySystemDomainRoot;
        this.siteDomainRoot = siteDomainRoot;
        this.requestDomainRoot = requestDomainRoot;
        this.sessionDomainRoot = sessionDomainRoot;

        // The report state gets the most inputs: filter factory, smart date ranges, directions,
        // the PDF export type, a report filter loader, and the session's saved page size, trusted
        // network and date range.
        workflowStateConstructors.put(ReportWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                // Computed once so the same date name is handed both to the start and end date
                // helpers and to the state, keeping the three values consistent within one state.
                String reportDateName = getPreviousReportDateName();
                return new ReportWorkflowState(getTrustedNetworkLoaderProvider(),
                                               getDefaultTrustedNetwork(),
                                               identitySystemDomainRoot.getFilterFactory(),
                                               siteDomainRoot.getConstants().getReport().getSmartDates(),
                                               siteDomainRoot.getConstants().getReport().getCustomDateName(),
                                               identitySystemDomainRoot.getConstants().getDirections(),
                                               siteDomainRoot.getConstants().getReport().getReportExportTypes().getPDF(),
                                               identitySystemDomainRoot,
                                               identitySystemDomainRoot.getIManagerDataObjectFactory(),
                                               new DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl>() {
                                                   // Resolves the manager on each getDataObjectLoader
                                                   // call rather than once, so the state always gets
                                                   // whatever manager the domain root currently
                                                   // returns.
                                                   public DataObjectLoader<ReportFilter, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                       return identitySystemDomainRoot.getReportFilterManager();
                                                   }
                                               },
                                               identitySystemDomainRoot.getConstants().getAnyFilter(),
                                               getPreviousMaxRecordsPerPage(),
                                               getPreviousSelectedTrustedNetwork(),
                                               getPreviousReportStartDate(reportDateName),
                                               getPreviousReportEndDate(reportDateName),
                                               getPreviousReportDateType(),
                                               reportDateName,
                                               siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName());
                
            }
        });

        // Policy listing is filtered by trusted network, so it gets the shared loader provider,
        // the default network and the network the user last selected.
        workflowStateConstructors.put(PolicyWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                // Same deferred-lookup pattern as the other loader providers: a small anonymous
                // wrapper that asks the domain root for the policy manager on demand.
                return new PolicyWorkflowState(new DataObjectLoaderProvider<Policy, PolicyQueryParameters>() {
                                                   public DataObjectLoader<Policy, PolicyQueryParameters> getDataObjectLoader() {
                                                       return identitySystemDomainRoot.getPolicyManager();
                                                   }
                                               },
                                               getTrustedNetworkLoaderProvider(),
                                               getDefaultTrustedNetwork(),
                                               identitySystemDomainRoot.getConstants().getDirections(),
                                               getPreviousMaxRecordsPerPage(),
                                               getPreviousSelectedTrustedNetwork());
            }
        });

        // Time windows are listed with only the loader and the remembered page size; no network or
        // date preferences apply.
        workflowStateConstructors.put(TimeWindowWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new TimeWindowWorkflowState(new DataObjectLoaderProvider<TimeWindow, DefaultQueryParametersImpl>() {
                                                   public DataObjectLoader<TimeWindow, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                       return identitySystemDomainRoot.getTimeWindowManager();
                                                   }
                                               },
                                               getPreviousMaxRecordsPerPage());
            }
        });

        // Applications are paged with the session's records-per-page value, or the site default
        // when the user never set one.
        workflowStateConstructors.put(ApplicationWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ApplicationWorkflowState(new DataObjectLoaderProvider<Application,
                                                                                 ApplicationQueryParameters>() {
                                                        public DataObjectLoader<Application, ApplicationQueryParameters> getDataObjectLoader() {
                                                            return identitySystemDomainRoot.getApplicationManager();
                                                        }
                                                    },
                                                    getPreviousMaxRecordsPerPage());
            }
        });
        
        // Subnets are loaded through the subnet manager, typed with the plain default query
        // parameters.
        workflowStateConstructors.put(SubnetWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new SubnetWorkflowState(new DataObjectLoaderProvider<Network, DefaultQueryParametersImpl>() {
                                                   public DataObjectLoader<Network, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                       return identitySystemDomainRoot.getSubnetManager();
                                                   }
                                               },
                                               getPreviousMaxRecordsPerPage());
            }
        });
        
        
        // The domain root is passed as a second argument besides the loader, so it must be
        // assignable to that parameter's type as well.
        workflowStateConstructors.put(UserWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new UserWorkflowState(new DataObjectLoaderProvider<User, GroupableQueryParameters>() {
                                                 public DataObjectLoader<User, GroupableQueryParameters> getDataObjectLoader() {
                                                     return identitySystemDomainRoot.getUserManager();
                                                 }
                                             },
                                             identitySystemDomainRoot,
                                             getPreviousMaxRecordsPerPage());
            }
        });

        // The domain root fills two parameter positions and the asset priorities and default asset
        // action come from system and site constants.
        workflowStateConstructors.put(AssetWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new AssetWorkflowState(new DataObjectLoaderProvider<Node, AssetQueryParameters>() {
                                                  public DataObjectLoader<Node, AssetQueryParameters> getDataObjectLoader() {
                                                      return identitySystemDomainRoot.getAssetManager();
                                                  }
                                              },
                                              identitySystemDomainRoot,
                                              identitySystemDomainRoot,
                                              identitySystemDomainRoot.getDataObjectFactory(),
                                              identitySystemDomainRoot.getConstants().getAssetPriorities(),
                                              getPreviousMaxRecordsPerPage(),
                                              siteDomainRoot.getConstants().getAsset().getDefaultAction());
            }
        });

        // User groups use their own query parameter type, so the loader provider is typed with
        // UserGroupQueryParameters to match the manager it returns.
        workflowStateConstructors.put(UserGroupWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new UserGroupWorkflowState(new DataObjectLoaderProvider<Group, UserGroupQueryParameters>() {
                                                      public DataObjectLoader<Group, UserGroupQueryParameters> getDataObjectLoader() {
                                                          return identitySystemDomainRoot.getUserGroupManager();
                                                      }
                                                  },
                                                  identitySystemDomainRoot,
                                                  getPreviousMaxRecordsPerPage());
            }
        });
        
        // Snapshots are reached through a dedicated provider interface instead of a generic loader
        // provider, and are scoped by trusted network like the policy state.
        workflowStateConstructors.put(PolicySnapshotWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new PolicySnapshotWorkflowState(new PolicySnapshotManagerProvider() {
                                                           public PolicySnapshotManager getPolicySnapshotManager() {
                                                               return identitySystemDomainRoot.getPolicySnapshotManager();
                                                           }
                                                       },
                                                       getTrustedNetworkLoaderProvider(),
                                                       getDefaultTrustedNetwork(),
                                                       getPreviousSelectedTrustedNetwork());
            }
        });

        // Node groups are paged like the other lists, with the domain root passed in two parameter
        // positions.
        workflowStateConstructors.put(AssetGroupWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new AssetGroupWorkflowState(new DataObjectLoaderProvider<NodeGroup, AssetGroupQueryParameters>() {
                                                       public DataObjectLoader<NodeGroup, AssetGroupQueryParameters> getDataObjectLoader() {
                                                           return identitySystemDomainRoot.getAssetGroupManager();
                                                       }
                                                   },
                                                   identitySystemDomainRoot,
                                                   identitySystemDomainRoot,
                                                   getPreviousMaxRecordsPerPage());
            }
        });

        // Registered under a literal key rather than a NAME constant, so callers must ask for
        // exactly this string to get the log record state.
        workflowStateConstructors.put("logrecord",
                               new WorkflowStateConstructor() {
                                   public WorkflowState createWorkflowState() {
                                       // Its only input is the change-log default date range from
                                       // the site constants; no session preference is read.
                                       return new LogRecordWorkflowState(siteDomainRoot.getConstants().getChangeLog().getDefaultDateRange());
                                   }
                               });

        // The report filter manager is passed twice: once behind a deferred provider and once
        // directly, fetched when the state is built.
        workflowStateConstructors.put(ReportFilterWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ReportFilterWorkflowState(new DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl>() {
                                                         public DataObjectLoader<ReportFilter, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getReportFilterManager();
                                                         }
                                                     },
                                                     identitySystemDomainRoot.getIManagerDataObjectFactory(),
                                                     identitySystemDomainRoot.getReportFilterManager(),
                                                     getPreviousMaxRecordsPerPage());
            }
        });

        // Needs only the trusted-network loader and the default network, no paging or date
        // preferences.
        workflowStateConstructors.put(ProtocolWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ProtocolWorkflowState(getTrustedNetworkLoaderProvider(),
                                                 getDefaultTrustedNetwork());
            }
        });

        // Unlike the report state, this one receives the default trusted network from the
        // constants and the default smart date object itself, not the session's selected network
        // or saved dates.
        workflowStateConstructors.put(CustomReportWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new CustomReportWorkflowState(new DataObjectLoaderProvider<CustomReport, CustomReportQueryParameters>() {
                                                      public DataObjectLoader<CustomReport, CustomReportQueryParameters> getDataObjectLoader() {
                                                          return identitySystemDomainRoot.getCustomReportManager();
                                                      }
                                                  },
                                                  identitySystemDomainRoot,
                                                  identitySystemDomainRoot.getIManagerDataObjectFactory(),
                                                  getPreviousMaxRecordsPerPage(),
                                                  getTrustedNetworkLoaderProvider(),
                                                  new DataObjectLoaderProvider<ReportFilter, DefaultQueryParametersImpl>() {
                                                      public DataObjectLoader<ReportFilter, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getReportFilterManager();
                                                      }
                                                  },
                                                  identitySystemDomainRoot.getConstants().getAnyFilter(),
                                                  siteDomainRoot.getConstants().getReport().getDefaultSmartDate(),
                                                  identitySystemDomainRoot.getConstants().getDefaultTrustedNetwork(),
                                                  siteDomainRoot.getConstants().getReport().getSmartDates());
            }
        });

        
        // The authenticated user is read from the request when the state is built, so the state is
        // bound to the user of that request.
        workflowStateConstructors.put(ArchivedReportWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ArchivedReportWorkflowState(new DataObjectLoaderProvider<ArchivedReport, ArchivedReportQueryParameters>() {
                                                     public DataObjectLoader<ArchivedReport, ArchivedReportQueryParameters> getDataObjectLoader() {
                                                         return identitySystemDomainRoot.getArchivedReportManager();
                                                     }
                                                 },
                                                 siteDomainRoot.getConstants().getArchivedReport().getDefaultDateRange(),
                                                 requestDomainRoot.getAuthenticatedUser(),
                                                 getPreviousMaxRecordsPerPage());
            }
        });
        
        // Report categories are paged with the remembered records-per-page value.
        workflowStateConstructors.put(ReportCategoryWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ReportCategoryWorkflowState(new DataObjectLoaderProvider<ReportCategory, DefaultQueryParametersImpl>() {
                                                         public DataObjectLoader<ReportCategory, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getReportCategoryManager();
                                                         }
                                                     },
                                                     getPreviousMaxRecordsPerPage());
            }
        });
        
        // The only state built with no arguments at all.
        workflowStateConstructors.put(LicenseWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new LicenseWorkflowState();
            }
        });

        // Service levels are loaded through the plain default query parameters, with the
        // remembered page size.
        workflowStateConstructors.put(ServiceLevelWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ServiceLevelWorkflowState(new DataObjectLoaderProvider<ServiceLevel, DefaultQueryParametersImpl>() {
                                                         public DataObjectLoader<ServiceLevel, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getServiceLevelManager();
                                                         }
                                                     }, getPreviousMaxRecordsPerPage());
            }
        });

        // Charge plans also get the data object factory, passed after the page size.
        workflowStateConstructors.put(ChargePlanWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ChargePlanWorkflowState(new DataObjectLoaderProvider<ChargePlan, DefaultQueryParametersImpl>() {
                                                         public DataObjectLoader<ChargePlan, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getChargePlanManager();
                                                         }
                                                     },
                                                   getPreviousMaxRecordsPerPage(),
                                                   identitySystemDomainRoot.getIManagerDataObjectFactory());
            }
        });
        // Gateways are listed through the gateway manager with the remembered page size.
        workflowStateConstructors.put(GatewayWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new GatewayWorkflowState(new DataObjectLoaderProvider<Gateway, DefaultQueryParametersImpl>() {
                                                         public DataObjectLoader<Gateway, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getGatewayManager();
                                                         }
                                                     },
                                                getPreviousMaxRecordsPerPage());
            }
        });
        // Trusted networks get their own loader wrapper here, separate from the shared provider
        // the filtered states use.
        workflowStateConstructors.put(TrustedNetworkWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new TrustedNetworkWorkflowState(new DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl>() {
                                                         public DataObjectLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectLoader() {
                                                             return identitySystemDomainRoot.getTrustedNetworkManager();
                                                         }
                                                      },
                                                      getPreviousMaxRecordsPerPage());
            }
        });
        // Application groups also get access to the application manager through a second provider,
        // resolved on demand like the loader.
        workflowStateConstructors.put(ApplicationGroupWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new ApplicationGroupWorkflowState(new DataObjectLoaderProvider<ApplicationGroup, ApplicationGroupQueryParameters>() {
                                                  public DataObjectLoader<ApplicationGroup, ApplicationGroupQueryParameters> getDataObjectLoader() {
                                                      return identitySystemDomainRoot.getApplicationGroupManager();
                                                  }
                                              },
                                              new ApplicationManagerProvider() {
                                                  // Asks the domain root each time, so the application
                                                  // manager used by the group state always matches the
                                                  // one the application state sees.
                                                  public ApplicationManager getApplicationManager() {
                                                      return identitySystemDomainRoot.getApplicationManager();
                                                  }
                                              },
                                              getPreviousMaxRecordsPerPage());
            }
        });
        // Another literal key; the alert state reuses the change-log default date range and loads
        // alerts through the alert manager.
        workflowStateConstructors.put("alert", new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new AlertWorkflowState(siteDomainRoot.getConstants().getChangeLog().getDefaultDateRange(),
                                              new DataObjectLoaderProvider<Alert, AlertQueryParameters>() {
                                                  public DataObjectLoader<Alert, AlertQueryParameters> getDataObjectLoader() {
                                                      return identitySystemDomainRoot.getAlertManager();
                                                  }
                                              });
            }
        });
        // The machine inspector combines report date preferences with several managers and a way
        // to reach other workflows of the current request.
        workflowStateConstructors.put(MachineInspectorWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                // Read once so the start date, end date and name passed below all come from the
                // same resolved name.
                String reportDateName = getPreviousReportDateName();
                // The current time at creation is passed in, so two states built at different
                // moments start from different reference times.
                return new MachineInspectorWorkflowState(new Date(),
                                                         new SummaryReportManagerProvider() {
                                                             public SummaryReportManager getSummaryReportManager() {
                                                                 return identitySystemDomainRoot.getSummaryReports();
                                                             }
                                                         },
                                                         identitySystemDomainRoot,
                                                         identitySystemDomainRoot,
                                                         identitySystemDomainRoot,
                                                         identitySystemDomainRoot,
                                                         identitySystemDomainRoot.getFilterFactory(),
                                                         siteDomainRoot.getConstants().getReport().getSmartDates(),
                                                         identitySystemDomainRoot.getConstants().getDirections(),
                                                         siteDomainRoot.getConstants().getReport().getReportExportTypes().getPDF(),
                                                         getPreviousMaxRecordsPerPage(),
                                                         getPreviousReportStartDate(reportDateName),
                                                         getPreviousReportEndDate(reportDateName),
                                                         getPreviousReportDateType(),
                                                         reportDateName,
                                                         siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName(),
                                                         new DomainMemberManagerProvider() {
                                                             public DomainMemberManager getDomainMemberManager() {
                                                                 return identitySystemDomainRoot.getUserAndUserGroupManager();
                                                             }
                                                         },
                                                         new PolicyNodeManagerProvider() {
                                                             public PolicyNodeManager getPolicyNodeManager() {
                                                                 return identitySystemDomainRoot.getPolicyNodeManager();
                                                             }
                                                         },
                                                         new ReportManagerProvider() {
                                                             public ReportManager getReportManager() {
                                                                 return identitySystemDomainRoot.getReportManager();
                                                             }
                                                         },
                                                         new WorkflowProvider() {
                                                             public WorkflowState getWorkflow(String workflowName) {
                                                                 // Looks the workflow up in the current request
                                                                 // domain each time it is asked, so it finds
                                                                 // workflows created after this state, cast to
                                                                 // WorkflowState.
                                                                 return (WorkflowState)IManagerApplication.getRequestDomain().getWorkflows().get(workflowName);
                                                             }
                                                         });
            }
        });
        // The datastore inspector starts from the site's last-24-hours range but still receives
        // the saved date type and name for its smart date selector.
        workflowStateConstructors.put(DatastoreInspectorWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                // The range object is taken once so its start and end dates are read from the same
                // object.
                ReportDateRange last24Hours = siteDomainRoot.getConstants().getReport().getLast24Hours();
                return new DatastoreInspectorWorkflowState(last24Hours.getStartDate(),
                                                           last24Hours.getEndDate(),
                                                           new DatastoreManagerProvider() {
                                                               public DatastoreManager getDatastoreManager() {
                                                                   return identitySystemDomainRoot.getDatastores();
                                                               }
                                                           },
                                                           new DatastoreStatisticsReportManagerProvider() {
                                                               public DatastoreStatisticsReportManager getDatastoreStatisticsReportManager() {
                                                                   return identitySystemDomainRoot.getDatastoreStatisticsReportManager();
                                                               }
                                                           },
                                                           new DatastoreVmDetailsManagerProvider() {
                                                               public DatastoreVmDetailsManager getDatastoreVmDetailsManager() {
                                                                   return identitySystemDomainRoot.getDatastoreVmDetailsManager();
                                                               }
                                                           },
                                                           new DatastoreInspectorChartProvider() {
                                                               public IManagerChart getDatastoreInspectorChart(LinkGenerator linkGenerator) {
                                                                   return identitySystemDomainRoot.getDatastoreInspectorChart(linkGenerator);
                                                               }
                                                           },
                                                           identitySystemDomainRoot.getFilterFactory(),
                                                           new AssetManagerProvider() {
                                                               public AssetManager getAssetManager() {
                                                                   return identitySystemDomainRoot.getAssetManager();
                                                               }
                                                           },
                                                           siteDomainRoot.getConstants().getReport().getSmartDates(),
                                                           getPreviousReportDateType(),
                                                           getPreviousReportDateName(),
                                                           siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName());
            }
        });
        // Interval reports take the page size first, then providers for gateways and interval
        // report data.
        workflowStateConstructors.put(IntervalReportWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new IntervalReportWorkflowState(getPreviousMaxRecordsPerPage(),
                                                       new GatewayManagerProvider() {
                                                           public GatewayManager getGatewayManager() {
                                                               return identitySystemDomainRoot.getGatewayManager();
                                                           }
                                                       },
                                                       new IntervalReportManagerProvider() {
                                                           public IntervalReportManager getIntervalReportManager() {
                                                               return identitySystemDomainRoot.getIntervalReportManager();
                                                           }
                                                       });
            }
        });
        // Built only with the remembered page size.
        workflowStateConstructors.put(DesktopApplicationWorkflowState.NAME, new WorkflowStateConstructor() {
            public WorkflowState createWorkflowState() {
                return new DesktopApplicationWorkflowState(getPreviousMaxRecordsPerPage());
            }
        });

    }

    /**
     * Lazily creates the single provider shared by every state that filters by trusted network;
     * later calls return that same instance.
     */
    private TrustedNetworkLoaderProvider getTrustedNetworkLoaderProvider() {
        if(trustedNetworkLoaderProvider == null) {
            trustedNetworkLoaderProvider = new IManagerWorkflowStateFactoryTrustedNetworkLoaderProvider(identitySystemDomainRoot);
        }
        return trustedNetworkLoaderProvider;
    }
    
    /**
     * Returns null and logs an error when the name was never registered; otherwise returns a new
     * state, overlaid with saved inspector data when loadFromPrevious is true.
     */
    public WorkflowState createWorkflowState(String workflowStateName, ApplicationDomain appDomain, boolean loadFromPrevious) {
        // A plain map lookup, so names are matched exactly, including case.
        WorkflowStateConstructor workflowStateConstructor = workflowStateConstructors.get(workflowStateName);
        if ( workflowStateConstructor != null ) {
            WorkflowState workflowState = workflowStateConstructor.createWorkflowState();
            // The overlay runs after construction, so saved inspector data wins over the defaults
            // the constructor seeded.
            if ( loadFromPrevious ) {
                // restore the state the session kept from the last inspector visit
                sessionDomainRoot.getIManagerSession().loadPreviousInspectorWorkflowStateData(workflowState);
            }

            return workflowState;
        }
        // The caller receives null here and must handle it; no exception is thrown.
        log.error("Could not find workflowstate with name: " + workflowStateName);
        return null;
    }

    /**
     * Counts map keys, so two registrations sharing a name count once because put replaced the
     * earlier one.
     */
    public int getNumWorkflowsDefined() {
        return workflowStateConstructors.size();
    }

    /**
     * Falls back to the site-wide default when the session never stored a page size, so states
     * always get an int.
     */
    private int getPreviousMaxRecordsPerPage() {
        // Boxed Integer so an unset preference shows as null rather than zero.
        Integer maxRecordsPerPage = sessionDomainRoot.getPagePreferences().getMaxRecordsPerPage();
        if(maxRecordsPerPage == null) {
            return siteDomainRoot.getConstants().getDefaultMaxRecordsPerPage();
        } else {
            return maxRecordsPerPage;
        }
    }

    /**
     * Always the system constant, never the session choice; states use it as the reset value for
     * their network filter.
     */
    private TrustedNetwork getDefaultTrustedNetwork()  {
        return identitySystemDomainRoot.getConstants().getDefaultTrustedNetwork();
    }

    /**
     * The user's last selected trusted network, or the system default when none is stored, so the
     * result is non-null as long as the constant is.
     */
    private TrustedNetwork getPreviousSelectedTrustedNetwork()  {
        TrustedNetwork trustedNetwork = sessionDomainRoot.getPagePreferences().getSelectedTrustedNetwork();
        // A null preference means the user never picked a network in this session.
        if(trustedNetwork == null) {
            return identitySystemDomainRoot.getConstants().getDefaultTrustedNetwork();
        } else {
            return trustedNetwork;
        }
    }


    /**
     * Returns the saved start date, or the start of the site's default smart date range when none
     * is saved.
     */
    private Date getPreviousReportStartDate(String reportDateName) {
        Date startDate = sessionDomainRoot.getPagePreferences().getReportStartDate();
        // Looks the default smart date up by its name and takes that range's start, so the
        // fallback follows the configured default.
        if(startDate == null) {
            startDate = siteDomainRoot.getConstants().getReport().getSmartByName(siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName()).getStartDate();
        }
        return startDate;
    }

    /**
     * Mirror of the start date helper for the end of the range.
     */
    private Date getPreviousReportEndDate(String reportDateName) {
        Date endDate = sessionDomainRoot.getPagePreferences().getReportEndDate();
        // With no saved end, the end of the default smart range is used even when a start date was
        // saved, so a state can get a saved start paired with a default end.
        if(endDate == null) {
            endDate = siteDomainRoot.getConstants().getReport().getSmartByName(siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName()).getEndDate();
        }
        return endDate;
    }

    /**
     * Trusts the saved date type only when type, name, start and end are all stored; anything
     * partial is treated as a smart range.
     */
    private String getPreviousReportDateType() {
        String reportDateType = sessionDomainRoot.getPagePreferences().getReportDateType();
        String reportDateName = sessionDomainRoot.getPagePreferences().getReportDateName();
        Date startDate = sessionDomainRoot.getPagePreferences().getReportStartDate();
        Date endDate = sessionDomainRoot.getPagePreferences().getReportEndDate();
        // Example: type "custom", name "custom", start saved and end null gives "smart", which
        // agrees with getPreviousReportDateName falling back to the default smart name for the
        // same session.
        if(reportDateType == null || reportDateName == null || startDate == null || endDate == null) {
            return "smart";
        } else {
            return reportDateType;
        }
    }

    /**
     * Resolves which named date range a report state should show, falling back to the site's
     * default smart date.
     */
    private String getPreviousReportDateName() {
        String reportDateName = sessionDomainRoot.getPagePreferences().getReportDateName();
        // No saved name means nothing was chosen yet, so the default smart date name is used.
        if (reportDateName == null) {
            return siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName();
        } else if (reportDateName.equals("custom")) {
            // a custom range is only usable when both ends were kept
            Date startDate = sessionDomainRoot.getPagePreferences().getReportStartDate();
            Date endDate = sessionDomainRoot.getPagePreferences().getReportEndDate();
            // Example: name "custom" with a start date but no end date returns the default smart
            // name instead of "custom".
            if (startDate == null || endDate == null) {
                return siteDomainRoot.getConstants().getReport().getDefaultSmartDate().getName();
            }
        }
        return reportDateName;
    }
    
    /**
     * Gives the whole hour of a date on a 12-hour clock in the session's time zone, with minutes
     * set to zero.
     */
    private TimeOfDay getHourFromDate(Date theDate) {
        // The time zone is kept as session metadata under a key owned by the request cycle
        // factory.
        TimeZone timezone = (TimeZone)Session.get().getMetaData(CustomDomainAwareRequestCycleFactory.TIMEZONE_KEY);
        Calendar tempTime = null;
        // Without a session time zone the JVM default zone is used, so the same date can give a
        // different hour on another server.
        if (timezone != null) {
            tempTime = Calendar.getInstance(timezone);
        } else {
            tempTime = Calendar.getInstance();
        }
        TimeOfDay.Meridian meridian = TimeOfDay.AM;
        // The calendar is set to the exact instant, so only the zone decides which hour is
        // reported.
        tempTime.setTimeInMillis(theDate.getTime());
        // AM_PM separates morning from afternoon because HOUR alone runs only from 0 to 11.
        if (tempTime.get(Calendar.AM_PM) == Calendar.PM) {
            meridian = TimeOfDay.PM;
        }
        // Example: 15:40 gives HOUR 3 with PM, so the result is 3:00 PM; noon gives HOUR 0 with
        // PM.
        return TimeOfDay.time(tempTime.get(Calendar.HOUR), 0, meridian);
    }
    
    /**
     * Adapter giving trusted-network states both a single-object loader and a list loader from the
     * same manager.
     */
    public class IManagerWorkflowStateFactoryTrustedNetworkLoaderProvider implements TrustedNetworkLoaderProvider {
        private IdentitySystemDomainRoot identitySystemDomainRoot = null;

        public IManagerWorkflowStateFactoryTrustedNetworkLoaderProvider(IdentitySystemDomainRoot identitySystemDomainRoot) {
            this.identitySystemDomainRoot = identitySystemDomainRoot;
        }
        
        /**
         * Returns the trusted network manager, fetched from the domain root on each call.
         */
        @Override
        public DataObjectLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectLoader() {
            return identitySystemDomainRoot.getTrustedNetworkManager();
        }

        /**
         * Returns the same manager as getDataObjectLoader, so that manager must serve as both the
         * single and the list loader.
         */
        @Override
        public DataObjectsLoader<TrustedNetwork, DefaultQueryParametersImpl> getDataObjectsLoader() {
            return identitySystemDomainRoot.getTrustedNetworkManager();
        }
    }

}
