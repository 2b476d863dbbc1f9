package com.bellator.identity.imanager.backend.dao.netaudit;

import com.bellator.common.logging.LoggingObject;

/**
 * Abstract base for NetauditBufferFactory implementations, providing logging support.
 */
public abstract class AbstractNetauditBufferFactoryImpl extends LoggingObject implements NetauditBufferFactory {
}
