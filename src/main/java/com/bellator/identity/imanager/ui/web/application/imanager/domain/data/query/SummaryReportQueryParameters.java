/*
 * Extends the report parameters with the entity a summary report is about, a node, user, node
 * group, user group or desktop application, and with flags that shape the summary query. Its
 * entity setters and most flag setters call setDirty(true) on every call without comparing old and
 * new values, unlike the change checks in the parent's setters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.User;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;

public class SummaryReportQueryParameters extends ReportQueryParameters
{
    private Node node=null;
    private User user=null;
    private NodeGroup nodeGroup=null;
    private Group userGroup=null;
    /**
     * Defaults: whole-day matching and latest data on, every other flag off.
     */
    private boolean matchEntireDay=true;
    private boolean getAllStatistics=false;
    private boolean queryByUser=false;
    private boolean queryLatest=true;
    private DesktopApplication application=null;
    private boolean userLoggedOn=false;

    public boolean isUserLoggedOn()
      {
      return userLoggedOn;
    }

    /**
     * Does not call setDirty, so changing this flag alone does not mark the parameters as changed.
     */
    public void setUserLoggedOn(boolean userLoggedOn)
      {
      this.userLoggedOn=userLoggedOn;
    }

    public SummaryReportQueryParameters()
    {
        // Passes no direction constants, so the parent sets no direction and direction stays null.
        super(null);
        setUsingPreviousResults(true);
    }

    public SummaryReportQueryParameters(DirectionConstants directionConstants)
    {
        super(directionConstants);
        setUsingPreviousResults(true);
    }

    public boolean isQueryLatest()
    {
        return queryLatest;
    }

    /**
     * Like setUserLoggedOn, this setter leaves the dirty state untouched.
     */
    public void setQueryLatest(boolean queryLatest)
    {
        this.queryLatest=queryLatest;
    }

    public boolean isMatchEntireDay()
    {
        return matchEntireDay;
    }

    public void setMatchEntireDay(boolean matchEntireDay)
    {
        // Dirty is set before the value is stored, whether or not the value changed.
        setDirty(true);
        this.matchEntireDay=matchEntireDay;
    }

    public boolean isGetAllStatistics()
    {
        return getAllStatistics;
    }

    public void setGetAllStatistics(boolean getAllStatistics)
    {
        setDirty(true);
        this.getAllStatistics=getAllStatistics;
    }

    public boolean isQueryByUser()
    {
        return queryByUser;
    }

    public void setQueryByUser(boolean queryByUser)
    {
        setDirty(true);
        this.queryByUser=queryByUser;
    }

    public Node getNode()
    {
        return this.node;
    }

    public void setNode(Node node)
    {
        // Stores first and then marks dirty; any node, including null or the one already held,
        // counts as a change.
        this.node=node;
        setDirty(true);
    }

    public User getUser()
    {
        return this.user;
    }

    public void setUser(User user)
    {
        this.user=user;
        setDirty(true);
    }

    public NodeGroup getNodeGroup()
    {
        return nodeGroup;
    }

    public void setNodeGroup(NodeGroup nodeGroup)
    {
        this.nodeGroup=nodeGroup;
        setDirty(true);
    }

    public Group getUserGroup()
    {
        return userGroup;
    }

    public void setUserGroup(Group userGroup)
    {
        this.userGroup=userGroup;
        setDirty(true);
    }

    public DesktopApplication getApplication()
    {
        return application;
    }

    public void setApplication(DesktopApplication application)
    {
        this.application=application;
        setDirty(true);
    }
}
