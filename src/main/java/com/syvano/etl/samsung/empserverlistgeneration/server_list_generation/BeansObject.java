package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}bean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "bean" })
@XmlRootElement(name = "beans")
public class BeansObject {

    // With field access, JAXB fills this list directly. It stays null when the document has no
    // bean elements, until getBean() is first called.
    protected List<Bean> bean;

    /**
     * Gets the value of the bean property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the bean property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getBean().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BeansObject.Bean }
     * 
     * 
     */
    public List<Bean> getBean() {
        // Creating the list on demand means getBean() never returns null. A beans element with no
        // children gives an empty list.
        if (bean == null) {
            bean = new ArrayList<Bean>();
        }
        return this.bean;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}property" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "property" })
    public static class Bean {

        // Filled directly by JAXB from nested property elements. It is null when a bean has none,
        // until getProperty() creates it.
        protected List<Property> property;
        // The id attribute is optional in the schema, so this may be null after unmarshalling.
        @XmlAttribute(name = "id")
        protected String id;
        // The XML attribute is named class, which is a Java keyword, so it is mapped onto the
        // field clazz.
        @XmlAttribute(name = "class")
        protected String clazz;

        /**
         * Gets the value of the property property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the property property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getProperty().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link BeansObject.Bean.Property }
         * 
         * 
         */
        public List<Property> getProperty() {
            // Same lazy creation as getBean(), so callers can add to the result without a null
            // check.
            if (property == null) {
                property = new ArrayList<Property>();
            }
            return this.property;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the value of the clazz property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getClazz() {
            return clazz;
        }

        /**
         * Sets the value of the clazz property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setClazz(String value) {
            this.clazz = value;
        }


        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
         *       &lt;attribute name="ref" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="test" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="test1" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "value" })
        public static class Property {

            // Receives the element's text content. An attribute named value is not mapped by this
            // class, so a property given as value="..." leaves this field unset.
            @XmlValue
            protected String value;
            // test1, test and ref are optional attributes. Each is null when absent from the
            // element.
            @XmlAttribute(name = "test1")
            protected String test1;
            @XmlAttribute(name = "test")
            protected String test;
            @XmlAttribute(name = "ref")
            protected String ref;

            /**
             * Gets the value of the value property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the test1 property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getTest1() {
                return test1;
            }

            /**
             * Sets the value of the test1 property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setTest1(String value) {
                this.test1 = value;
            }

            /**
             * Gets the value of the test property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getTest() {
                return test;
            }

            /**
             * Sets the value of the test property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setTest(String value) {
                this.test = value;
            }

            /**
             * Gets the value of the ref property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getRef() {
                return ref;
            }

            /**
             * Sets the value of the ref property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setRef(String value) {
                this.ref = value;
            }

        }

    }

}
