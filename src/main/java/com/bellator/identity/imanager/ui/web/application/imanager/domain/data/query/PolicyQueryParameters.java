/*
 * Policy query parameters carrying an optional trusted network and a direction, exposed through
 * the TrustedNetworkProvider and DirectionProvider interfaces. Both constructors start the
 * direction at the inbound value taken from the supplied DirectionConstants. Only the second
 * constructor also sets the trusted network.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DirectionProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkProvider;

public class PolicyQueryParameters
    extends DefaultQueryParametersImpl
    implements TrustedNetworkProvider,
               DirectionProvider {
    
  private Direction direction = null;
  private TrustedNetwork trustedNetwork = null;

  public PolicyQueryParameters(DirectionConstants directionConstants) {
    super();
    direction = directionConstants.getInbound();
  }


  public PolicyQueryParameters(TrustedNetwork trustedNetwork, DirectionConstants directionConstants) {
    super();
    this.trustedNetwork = trustedNetwork;
    direction = directionConstants.getInbound();
  }

  public TrustedNetwork getTrustedNetwork() {
    return trustedNetwork;
  }

  public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
    this.trustedNetwork = trustedNetwork;
  }

  public Direction getDirection() {
    return direction;
  }

  public void setDirection(Direction direction) {
    this.direction = direction;
  }

  /**
   * True for any non-null direction; in this class, only setDirection(null) makes it false.
   */
  public boolean isDirectionSet() {
    if (direction != null) {
      return true;
    }

    return false;
  }

  /**
   * Starts from the parent's copy, then gives the copy its own clone of the direction when one is
   * set. The trusted network is left as the parent's copy holds it.
   */
  @Override
  public Object clone()
    throws CloneNotSupportedException {
      PolicyQueryParameters policyQueryParametersCopy = (PolicyQueryParameters) super.clone();
      if (direction != null) {
        policyQueryParametersCopy.direction = (Direction) direction.clone();
      }
      return policyQueryParametersCopy;
  }
}
