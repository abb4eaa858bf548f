package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import java.util.List;

public class ProcessingDataSource{
    /**
    * Holds the list of DataSourceConfig objects, each representing a connection to a database.
    */
    private List<DataSourceConfig> datasourceList;

    /**
     * Null until setDatasourceList is called. DealerQuery iterates the result directly.
     */
    public List<DataSourceConfig> getDatasourceList() {
        return datasourceList;
    }

    public void setDatasourceList(List<DataSourceConfig> datasourceList) {
        this.datasourceList = datasourceList;
    }
}
