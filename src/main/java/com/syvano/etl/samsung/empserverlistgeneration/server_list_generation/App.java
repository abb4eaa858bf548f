/*
 * Loads bean definitions from etl-config.xml in the working directory, writes the branch mapping
 * file, then writes the central server's branch code list, with both steps sharing one bean
 * factory.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

public class App{
    public static void main(String[] args){
        BeanFactory factory = new XmlBeanFactory(new FileSystemResource("etl-config.xml"));

        BranchMappingWorker worker = new BranchMappingWorker(factory);

        worker.run();

        new PullBranchCodeList(factory).run();

        System.out.println("**** Process is completed ****");
    }
}
