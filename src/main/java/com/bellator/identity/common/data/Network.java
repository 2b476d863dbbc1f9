package com.bellator.identity.common.data;

import com.bellator.common.net.CidrBlock;
import java.util.List;

/**
 * A network (subnet) a policy can name: one or more address blocks under a name.
 */
public interface Network extends PolicyNode {

	public String getDescription();

	public void setDescription(String description);

	/**
	 * @return the address blocks of the network
	 */
	public List<CidrBlock> getAddressSpaces();

	/**
	 * Replaces all address blocks at once; nothing here adds or removes a single block.
	 */
	public void setAddressSpaces(List<CidrBlock> addressSpaces);
}
