/*
 * Wicket component visitor that sets the id attribute of each component it visits to that
 * component's markup id with a fixed number appended. The number comes either from a DataObject or
 * from a long passed in directly.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.util;

import com.bellator.identity.common.data.DataObject;

import wicket.AttributeModifier;
import wicket.Component;
import wicket.markup.html.form.Form;
import wicket.model.Model;

public class IDAppender implements Component.IVisitor {

    private long id = 0;

    public IDAppender(Form form, DataObject dataObject) {
        // The dataObject must be non-null, because its id is read straight away.
        this.id = dataObject.getId();
    }

    public IDAppender(Form form, long id) {
        this.id = id;
    }

    @Override
    public Object component(Component component) {

        //
        //  Add our id to the markup ID.
        //
        component.add(new AttributeModifier(
                "id", true, new Model(component.getMarkupId() + this.id)));

        // Children of a visited component are not visited. A markup id of "name" with an id of 42
        // becomes "name42".
        return CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
    }

}
