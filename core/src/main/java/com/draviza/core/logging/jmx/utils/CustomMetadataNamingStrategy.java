/*
 * Builds JMX object names for exported beans from a prefix, ":name=", and the objectName in the
 * bean's ManagedResource metadata. It falls back to Spring's default metadata naming when that
 * metadata or name is missing, or when the lookup throws. The attribute source is kept in a local
 * field and also passed to the superclass. It must be set through the constructor or setter before
 * getObjectName is called.
 */
package com.draviza.core.logging.jmx.utils;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.jmx.export.metadata.JmxAttributeSource;
import org.springframework.jmx.export.metadata.ManagedResource;
import org.springframework.jmx.export.naming.MetadataNamingStrategy;
import org.springframework.jmx.support.ObjectNameManager;
import org.springframework.util.StringUtils;

public class CustomMetadataNamingStrategy extends MetadataNamingStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomMetadataNamingStrategy.class);
    /**
     * Kept as a local copy of the source given to the superclass, because getObjectName reads it
     * directly.
     */
    private JmxAttributeSource attributeSource;
    private String prefixMbeanName;

    @Override
    public void setAttributeSource(JmxAttributeSource attributeSource) {
        this.attributeSource = attributeSource;
        super.setAttributeSource(attributeSource);
    }

    @Override
    public ObjectName getObjectName(Object managedBean, String beanKey) throws MalformedObjectNameException {
        ObjectName objectName = null;
        try {
            Class<?> managedClass = AopUtils.getTargetClass(managedBean);
            ManagedResource mr = attributeSource.getManagedResource(managedClass);
            if (mr != null && StringUtils.hasText(mr.getObjectName())) {
                // For example, prefix "app" and objectName "LogManager" give
                // "app:name=LogManager".
                objectName = ObjectNameManager.getInstance(this.prefixMbeanName + ":name=" + mr.getObjectName());
            }
        } catch (Exception e) {
            // Any exception here, such as an unset attribute source or a malformed name, falls
            // back to the default strategy.
            objectName = super.getObjectName(managedBean, beanKey);
        }
        if (objectName == null) {
            objectName = super.getObjectName(managedBean, beanKey);
        }
        LOGGER.info("Registering MBean " + objectName);
        return objectName;
    }

    public CustomMetadataNamingStrategy() {
    }

    public CustomMetadataNamingStrategy(JmxAttributeSource attributeSource) {
        super(attributeSource);
        this.attributeSource = attributeSource;
    }

    public void setPrefixMbeanName(String prefixMbeanName) {
        this.prefixMbeanName = prefixMbeanName;
    }
}
