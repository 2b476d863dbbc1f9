/*
 * Mutable holder of the key of one connection for an interval details query, adding these fields
 * to the framework's default query parameters. Each getter returns exactly what its setter stored,
 * with no checks or conversion.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

import java.net.InetAddress;
import java.util.Date;

/**
 * Identifies one connection whose interval details are queried: the gateway that saw it, the
 * packet time, both end points, the realm and the status. Addresses and time start unset; ports,
 * realm and status start at 0.
 */
public class IntervalReportQueryParameters
    extends DefaultQueryParametersImpl {

    private Gateway gateway = null;
    /**
     * The Date reference is kept as passed, so a caller that later changes that Date object also
     * changes this query.
     */
    private Date packetTime = null;
    /**
     * InetAddress lets either end point be IPv4 or IPv6.
     */
    private InetAddress srcIp = null;
    /**
     * Ports are plain ints with no range check, so a value outside 0 to 65535 is stored as given.
     */
    private int srcPort = 0;
    private InetAddress destIp = null;
    private int destPort = 0;
    /**
     * 0 is both the starting value and a storable value, so an unset realm or status cannot be
     * told apart from one set to 0.
     */
    private int realm = 0;
    private int status = 0;

    public IntervalReportQueryParameters() {
        super();
    }

    public Gateway getGateway() {
        return gateway;
    }

    public void setGateway(Gateway gateway) {
        this.gateway = gateway;
    }

    public Date getPacketTime() {
        return packetTime;
    }

    public void setPacketTime(Date packetTime) {
        this.packetTime = packetTime;
    }

    public InetAddress getSrcIp() {
        return srcIp;
    }

    public void setSrcIp(InetAddress srcIp) {
        this.srcIp = srcIp;
    }

    public int getSrcPort() {
        return srcPort;
    }

    public void setSrcPort(int srcPort) {
        this.srcPort = srcPort;
    }

    public InetAddress getDestIp() {
        return destIp;
    }

    public void setDestIp(InetAddress destIp) {
        this.destIp = destIp;
    }

    public int getDestPort() {
        return destPort;
    }

    public void setDestPort(int destPort) {
        this.destPort = destPort;
    }

    public int getRealm() {
        return realm;
    }

    public void setRealm(int realm) {
        this.realm = realm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
