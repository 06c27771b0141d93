/*
 * Response model: BaseModel fields plus a data list of entries; each entry's check starts true,
 * and its extBless starts null.
 */
package com.raldara.bean.Bean3010Version;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

/**
 * 祝福列表
 */
public class ZhuFuListBean extends BaseModel {

    public List<DataEntity> data;

    public static class DataEntity {

        public String headUrl;
        public String id;
        public String name;
        public Boolean extBless;
        public Boolean check = true;
    }
}
