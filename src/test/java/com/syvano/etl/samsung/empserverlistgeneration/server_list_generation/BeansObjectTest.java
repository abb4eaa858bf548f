/*
 * Checks that the JAXB binding of BeansObject reads a beans document: each bean's id and class
 * attributes, and on its property the ref, test and test1 attributes plus the element text.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.junit.jupiter.api.Test;

class BeansObjectTest {

    @Test
    void bindsBeansDocument() throws Exception {
        Unmarshaller unmarshaller = JAXBContext.newInstance(BeansObject.class).createUnmarshaller();
        String xml = "<beans>"
                + "<bean id=\"first\" class=\"a.First\"><property ref=\"r1\" test=\"t1\" test1=\"u1\">one</property></bean>"
                + "<bean id=\"second\" class=\"a.Second\"><property ref=\"r2\" test=\"t2\" test1=\"u2\">two</property></bean>"
                + "</beans>";

        // Beans come back in document order, so index 0 is the first bean element.
        List<BeansObject.Bean> beans = ((BeansObject) unmarshaller.unmarshal(new StringReader(xml))).getBean();

        assertEquals(2, beans.size());
        assertBean(beans.get(0), "first", "a.First", "r1", "t1", "u1", "one");
        assertBean(beans.get(1), "second", "a.Second", "r2", "t2", "u2", "two");
        // A beans element with no children must give an empty list rather than null, because
        // isEmpty would otherwise throw.
        assertTrue(((BeansObject) unmarshaller.unmarshal(new StringReader("<beans/>"))).getBean().isEmpty());
    }

    private static void assertBean(BeansObject.Bean bean, String id, String clazz, String ref, String test, String test1, String text) {
        assertEquals(id, bean.getId());
        assertEquals(clazz, bean.getClazz());
        // Only the first property of each bean is checked, and the sample has one property per
        // bean.
        BeansObject.Bean.Property property = bean.getProperty().get(0);
        assertEquals(ref, property.getRef());
        assertEquals(test, property.getTest());
        assertEquals(test1, property.getTest1());
        assertEquals(text, property.getValue());
    }
}
