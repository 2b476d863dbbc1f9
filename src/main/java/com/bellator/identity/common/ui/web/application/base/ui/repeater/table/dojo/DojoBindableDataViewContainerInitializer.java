/*
 * Wires a DojoBindableDataView to the other components declared as public fields of its parent.
 * Each field marked BoundControl is read, and the first table annotation it carries, in a fixed
 * order, decides its role: column, pager label, results label, header child, page-number field or
 * page-size choice. A field is registered only if that annotation's tableId equals this table's
 * id. After the scan, initializeChildren runs so the default sort column is chosen from the
 * registered columns.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextField;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentInitializationException;
import com.bellator.identity.common.ui.web.framework.initializer.container.IContainerInitializer;

import java.lang.reflect.Field;

import wicket.Component;
import wicket.MarkupContainer;
import wicket.markup.html.basic.Label;

public class DojoBindableDataViewContainerInitializer implements IContainerInitializer {
    public void initializeContainer(Field fieldDeclaringTheComponent, Component curComponent, MarkupContainer componentParent){
        // getFields returns only public fields, including inherited ones, so components held in
        // non-public fields are never registered.
        Field[] pageFields = componentParent.getClass().getFields();
        DojoBindableDataView dojoBindableDataView = (DojoBindableDataView) curComponent;

        for(Field curPageField : pageFields){
            BoundControl boundComponentAttribute = curPageField.getAnnotation(BoundControl.class);
            if(boundComponentAttribute != null) {
                try{
                    Component curChildComponent = (Component)curPageField.get(componentParent);

                    // The table is itself a bound field of the parent and is skipped so it is not
                    // added to itself.
                    if(dojoBindableDataView != curChildComponent) {
                        PropertyColumn propertyColumnAttribute = curPageField.getAnnotation(PropertyColumn.class);
                        PagerInfo pagerInfoAttribute = curPageField.getAnnotation(PagerInfo.class);
                        PagerResults pagerResultsAttribute = curPageField.getAnnotation(PagerResults.class);
                        PageNumber pageNumberAttribute = curPageField.getAnnotation(PageNumber.class);
                        PageSize pageSizeAttribute = curPageField.getAnnotation(PageSize.class);
                        TableHeader tableHeaderAttribute = curPageField.getAnnotation(TableHeader.class);

                        // Only the first annotation in this order counts, even when a field
                        // carries several; a field whose first annotation names another table is
                        // not registered here.
                        if(propertyColumnAttribute != null){
                            if(propertyColumnAttribute.tableId().equals(dojoBindableDataView.getId())){
                                // Columns are registered in the order getFields returns the
                                // fields, which is the order initializeChildren searches for a
                                // default sort column.
                                dojoBindableDataView.addColumn((DojoSortablePropertyColumn)curChildComponent);
                            }
                        }
                        else if(pagerInfoAttribute != null){
                            if(pagerInfoAttribute.tableId().equals(dojoBindableDataView.getId())){
                                dojoBindableDataView.addPagerInfo((Label)curChildComponent);
                            }
                        }
                        else if(pagerResultsAttribute != null){
                            if(pagerResultsAttribute.tableId().equals(dojoBindableDataView.getId())){
                                dojoBindableDataView.addPagerResults((Label)curChildComponent);
                            }
                        }
                        else if(tableHeaderAttribute != null){
                            if(tableHeaderAttribute.tableId().equals(dojoBindableDataView.getId())){
                                // Header labels become plain children of the table and take no
                                // part in sorting or pager updates.
                                dojoBindableDataView.add((Label)curChildComponent);
                            }
                        }
                        else if(pageNumberAttribute != null){
                            if(pageNumberAttribute.tableId().equals(dojoBindableDataView.getId())){
                                dojoBindableDataView.addPageNumberControl((TNTTextField)curChildComponent);
                            }
                        }
                        else if(pageSizeAttribute != null){
                            if(pageSizeAttribute.tableId().equals(dojoBindableDataView.getId())){
                                dojoBindableDataView.addPageSizeControl((TNTDropDownChoice)curChildComponent);
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // Both reflection failures from reading the field are wrapped with the table
                    // and parent ids.
                    throw new ComponentInitializationException("Could not initialize component container " + curComponent.getId() + " in parent " + componentParent.getId(), e, curComponent);
                } catch (IllegalAccessException e) {
                    throw new ComponentInitializationException("Could not initialize component container " + curComponent.getId() + " in parent " + componentParent.getId(), e, curComponent);
                }
            }
        }

        // Runs last because choosing the default sort column needs the full column list.
        dojoBindableDataView.initializeChildren();
    }
}
