/*
 * A Wicket SpringWebApplication base that, while being constructed, fills the binding registries
 * with a constructor, container initializer or component initializer for each of its custom form,
 * navigation and table components, plus named result processors and choice renderers. These
 * registrations go through static calls, so they are not held by the instance. At run time it
 * builds context-relative URLs from appName and keeps a two-way map between page classes and the
 * last segment of their mount path. It also supplies a domain-aware request cycle factory built
 * around the ObjectLoader and hands out one shared request cycle processor, so the loader must be
 * set before the framework asks for that factory.
 */
package com.bellator.identity.common.ui.web.application.base;

import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareRequestCycleFactory;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycleProcessor;
import com.bellator.identity.common.ui.web.application.base.domain.data.processor.PageableListAggregator;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButtonConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitLink;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitLinkConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.form.ListMultipleChoiceComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.PageableDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.PageableDropDownChoiceComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.PageableDropDownChoiceContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionListComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionListComponentInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.MultiTypeDojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.DataObjectChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.TimeZoneChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.radio.datetime.DateTimeRadioGroupContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateFieldComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.navigation.LinkNavigationBar;
import com.bellator.identity.common.ui.web.application.base.ui.navigation.LinkNavigationBarContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.navigation.LinkNavigationItem;
import com.bellator.identity.common.ui.web.application.base.ui.navigation.LinkNavigationItemContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.BindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.DataDrivenComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLoadLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLoadLinkComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewLoadLinkContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationLinkContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationSubmitButtonContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataViewComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataViewContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumn;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumnComponentConstructor;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoSortablePropertyColumnContainerInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.NextLink;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageNumberSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PageSizeSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.PrevLink;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.common.ui.web.framework.binding.processor.StringFormatter;
import com.bellator.identity.common.ui.web.framework.initializer.component.ComponentInitializerData;
import com.bellator.identity.common.ui.web.framework.initializer.container.ContainerInitializerData;

import java.util.HashMap;

import wicket.IRequestCycleFactory;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.ListMultipleChoice;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.RadioGroup;
import wicket.request.IRequestCycleProcessor;
import wicket.spring.SpringWebApplication;

public abstract class TNTWebApplication extends SpringWebApplication {
    /**
     * Suffix appended after the app root; with appName "idm" the login URL becomes
     * "/idm/j_acegi_security_check".
     */
    private static String LOGIN_DESTINATION = "/j_acegi_security_check";
    /**
     * Leading path segment of every URL built below; if it is null, concatenation turns it into
     * the text "null".
     */
    private String appName = null;
    /**
     * Page class to last mount segment; it pairs with navigablePageClasses, and only
     * mountNavigablePage writes to both maps.
     */
    private HashMap<Class,String> navigablePageBookmarks = new HashMap<Class,String>();
    /**
     * Reverse of navigablePageBookmarks: last mount segment to page class. Two mounts ending in
     * the same segment overwrite each other here, while both classes keep their bookmark entries.
     */
    private HashMap<String, Class> navigablePageClasses = new HashMap<String, Class>();
    /**
     * Stays null until setObjectLoader is called; the request cycle factory receives whatever
     * value is held at the moment it is built.
     */
    private ObjectLoader objectLoader = null;
    /**
     * Built once in the constructor and returned on every newRequestCycleProcessor call, so all
     * requests share this single instance.
     */
    private DomainAwareWebRequestCycleProcessor domainAwareWebRequestCycleProcessor = null;

    public TNTWebApplication(String appName) {
        super();

        this.appName = appName;
        domainAwareWebRequestCycleProcessor = new DomainAwareWebRequestCycleProcessor();

        // Component constructors are keyed by component class. Several classes get their own new
        // instance of the same constructor type, for example TNTDropDownChoice,
        // PageSizeDropDownChoice and PageableDropDownChoice, each with a
        // DropDownChoiceComponentConstructor.
        ComponentBinder.registerComponentConstructor(DojoSortablePropertyColumn.class, new DojoSortablePropertyColumnComponentConstructor());

        ComponentBinder.registerComponentConstructor(BindableDataView.class, new DataDrivenComponentConstructor());

        ComponentBinder.registerComponentConstructor(TNTDropDownChoice.class, new DropDownChoiceComponentConstructor());
        ComponentBinder.registerComponentConstructor(PageSizeDropDownChoice.class, new DropDownChoiceComponentConstructor());
        ComponentBinder.registerComponentConstructor(TNTAjaxSubmitButton.class, new TNTAjaxSubmitButtonConstructor());
        ComponentBinder.registerComponentConstructor(TNTAjaxSubmitLink.class, new TNTAjaxSubmitLinkConstructor());
        ComponentBinder.registerComponentConstructor(PageNumberSubmitButton.class, new DataViewNavigationSubmitButtonComponentConstructor());
        ComponentBinder.registerComponentConstructor(PageSizeSubmitButton.class, new DataViewNavigationSubmitButtonComponentConstructor());
        ComponentBinder.registerComponentConstructor(DataViewLoadLink.class, new DataViewLoadLinkComponentConstructor());
        ComponentBinder.registerComponentConstructor(DateField.class, new DateFieldComponentConstructor());
        ComponentBinder.registerComponentConstructor(DojoSuggestionList.class, new DojoSuggestionListComponentConstructor());
        ComponentBinder.registerComponentConstructor(MultiTypeDojoSuggestionList.class, new DojoSuggestionListComponentConstructor());
        ComponentBinder.registerComponentConstructor(DojoBindableDataView.class, new DojoBindableDataViewComponentConstructor());
        ComponentBinder.registerComponentConstructor(PageableDropDownChoice.class, new DropDownChoiceComponentConstructor());

        // Container initializers are wrapped in ContainerInitializerData. Some classes, such as
        // DojoBindableDataView, PageSizeSubmitButton and DataViewLoadLink, get both a constructor
        // above and an initializer here, so changing one registration can leave the other out of
        // step.
        ComponentBinder.registerContainerInitializer(LinkNavigationBar.class, new ContainerInitializerData( new LinkNavigationBarContainerInitializer()));
        ComponentBinder.registerContainerInitializer(LinkNavigationItem.class, new ContainerInitializerData( new LinkNavigationItemContainerInitializer()));
        ComponentBinder.registerContainerInitializer(RadioGroup.class, new ContainerInitializerData( new RadioGroupContainerInitializer()));
        ComponentBinder.registerContainerInitializer(TNTRadioGroup.class, new ContainerInitializerData( new RadioGroupContainerInitializer()));
        ComponentBinder.registerContainerInitializer(DojoBindableDataView.class, new ContainerInitializerData( new DojoBindableDataViewContainerInitializer()));
        ComponentBinder.registerContainerInitializer(DojoSortablePropertyColumn.class, new ContainerInitializerData( new DojoSortablePropertyColumnContainerInitializer()));
        ComponentBinder.registerContainerInitializer(NextLink.class, new ContainerInitializerData( new DataViewNavigationLinkContainerInitializer()));
        ComponentBinder.registerContainerInitializer(PrevLink.class, new ContainerInitializerData( new DataViewNavigationLinkContainerInitializer()));
        ComponentBinder.registerContainerInitializer(PageSizeSubmitButton.class, new ContainerInitializerData( new DataViewNavigationSubmitButtonContainerInitializer()));
        ComponentBinder.registerContainerInitializer(PageNumberSubmitButton.class, new ContainerInitializerData( new DataViewNavigationSubmitButtonContainerInitializer()));
        ComponentBinder.registerContainerInitializer(DataViewLoadLink.class, new ContainerInitializerData( new DataViewLoadLinkContainerInitializer()));
        ComponentBinder.registerContainerInitializer(PageableDropDownChoice.class, new ContainerInitializerData( new PageableDropDownChoiceContainerInitializer()));
        ComponentBinder.registerContainerInitializer(DateTimeRadioGroup.class, new ContainerInitializerData( new  DateTimeRadioGroupContainerInitializer()));


        // Component initializers carry a boolean in ComponentInitializerData: it is true for the
        // list and drop-down choices and for DateTimeRadioGroup, and false for Radio, the plain
        // radio groups and the suggestion lists. Base Wicket classes are registered beside their
        // subclasses, each with its own entry.
        ComponentBinder.registerComponentInitializer(ListMultipleChoice.class, new ComponentInitializerData(true,new ListMultipleChoiceComponentInitializer()));
        ComponentBinder.registerComponentInitializer(TNTDropDownChoice.class, new ComponentInitializerData(true,new DropDownChoiceComponentInitializer()));
        ComponentBinder.registerComponentInitializer(PageSizeDropDownChoice.class, new ComponentInitializerData(true,new DropDownChoiceComponentInitializer()));
        ComponentBinder.registerComponentInitializer(DropDownChoice.class, new ComponentInitializerData(true,new DropDownChoiceComponentInitializer()));
        ComponentBinder.registerComponentInitializer(Radio.class, new ComponentInitializerData(false, new RadioComponentInitializer()));
        ComponentBinder.registerComponentInitializer(RadioGroup.class, new ComponentInitializerData(false, new RadioGroupComponentInitializer()));
        ComponentBinder.registerComponentInitializer(TNTRadioGroup.class, new ComponentInitializerData(false, new RadioGroupComponentInitializer()));
        ComponentBinder.registerComponentInitializer(DojoSuggestionList.class, new ComponentInitializerData(false, new DojoSuggestionListComponentInitializer()));
        ComponentBinder.registerComponentInitializer(MultiTypeDojoSuggestionList.class, new ComponentInitializerData(false, new DojoSuggestionListComponentInitializer()));
        ComponentBinder.registerComponentInitializer(PageableDropDownChoice.class, new ComponentInitializerData(true, new PageableDropDownChoiceComponentInitializer()));
        // DateTimeRadioGroup reuses the plain radio group component initializer but with the flag
        // set to true, unlike RadioGroup and TNTRadioGroup, and its container initializer
        // registered above is a different type.
        ComponentBinder.registerComponentInitializer(DateTimeRadioGroup.class, new ComponentInitializerData(true, new RadioGroupComponentInitializer()));

        // Result processors are keyed by name: StringFormatter under its simple class name
        // "StringFormatter", and the aggregator under its NAME constant.
        ComponentBinder.registerBindingResultsProcessor(StringFormatter.class.getSimpleName(), new StringFormatter());
        ComponentBinder.registerBindingResultsProcessor(PageableListAggregator.NAME, new PageableListAggregator());

        // Renderers are registered on each constructor class separately. DataObjectChoiceRenderer
        // goes to both drop-downs and suggestion lists, while TimeZoneChoiceRenderer goes only to
        // drop-downs, so that name is not registered with the suggestion list constructor.
        DropDownChoiceComponentConstructor.registerChoiceRenderer(DataObjectChoiceRenderer.NAME, new DataObjectChoiceRenderer());
        DojoSuggestionListComponentConstructor.registerChoiceRenderer(DataObjectChoiceRenderer.NAME, new DataObjectChoiceRenderer());
        DropDownChoiceComponentConstructor.registerChoiceRenderer(TimeZoneChoiceRenderer.NAME, new TimeZoneChoiceRenderer());
    }

    /**
     * Left empty; all registration for this application happens in the constructor.
     */
    public void init() {
    }

    public String getAppName() {
        return appName;
    }

    /**
     * With appName "idm" this returns "/idm/j_acegi_security_check".
     */
    public String getDefaultLoginURL() {
        return "/" + appName + LOGIN_DESTINATION;
    }

    /**
     * With appName "idm" this returns "/idm".
     */
    public String getRootDir() {
        return "/" + appName;
    }

    /**
     * With appName "idm" this returns "/idm/app".
     */
    public String getAppRootDir() {
        return "/" + appName + "/app";
    }

    /**
     * Stores only the text after the last '/', so "/admin/users" maps to "users", while a link
     * with no slash keeps its whole text because lastIndexOf gives -1. Both maps are updated
     * before Wicket mounts the full path. A trailing slash yields an empty key. Mounting the same
     * class again replaces its bookmark entry but leaves its old segment in navigablePageClasses.
     */
    public void mountNavigablePage(String pageLink, Class pageClass) {
        String navigablePageLink = pageLink.substring(pageLink.lastIndexOf('/') + 1);
        navigablePageBookmarks.put(pageClass,navigablePageLink);
        navigablePageClasses.put(navigablePageLink,pageClass);
        mountBookmarkablePage(pageLink,pageClass);
    }

    /**
     * Returns only the last segment stored at mount time, not the full mount path, or null for a
     * class that was never mounted this way.
     */
    public String getNavigablePagePath(Class pageClass) {
        return navigablePageBookmarks.get(pageClass);
    }

    /**
     * Applies the same last-segment cut as mountNavigablePage, so "/idm/app/users" and "users"
     * both resolve to the class mounted at ".../users". Earlier segments are ignored, and an
     * unknown segment gives null.
     */
    public Class getNavigablePageClass(String pagePath) {
        String navigablePageLink = pagePath.substring(pagePath.lastIndexOf('/') + 1);
        return navigablePageClasses.get(navigablePageLink);
    }

    /**
     * Each call builds a new factory around the loader held at that moment; if setObjectLoader has
     * not run yet, the factory gets null.
     */
    protected IRequestCycleFactory getDefaultRequestCycleFactory() {
        DomainAwareRequestCycleFactory domainAwareRequestCycleFactory = new DomainAwareRequestCycleFactory(objectLoader);
        return domainAwareRequestCycleFactory;
    }

    public void setObjectLoader(ObjectLoader objectLoader) {
        this.objectLoader = objectLoader;
    }

    public ObjectLoader getObjectLoader() {
        return objectLoader;
    }

    /**
     * Hands back the processor created in the constructor instead of a new one, so every caller
     * shares its state.
     */
    protected IRequestCycleProcessor newRequestCycleProcessor() {
        return domainAwareWebRequestCycleProcessor;
    }

}
