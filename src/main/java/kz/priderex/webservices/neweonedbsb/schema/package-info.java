/**
 * Sets the default XML target namespace for the JAXB types in this package.
 */
@XmlSchema(namespace = "http://webservices.priderex.kz/NewPrideRexSB/schema")
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlSchema;
