/*
 * Holds temporary storage credentials, a bucket, an image URL prefix and upload path rules, as
 * public fields without accessors or checks.
 */
package com.raldara.bean;

import java.util.List;

public class OssSTSBean {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucket;
    public String imgAccessPrefix;
    public List<ClientUserUploadBean> clientUserUpload;

    public static class ClientUserUploadBean{
        public String path;
        public String fileType;
    }
}
