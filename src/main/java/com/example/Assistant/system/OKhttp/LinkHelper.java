/*
 * Builds request URLs from a protocol, host, optional port, project name, path prefix and address.
 * The three builders share those fields, so a change made through a setter affects every URL built
 * afterwards.
 */
package com.example.Assistant.system.OKhttp;

public class LinkHelper {
    /**
     * Appended straight onto the project name by upImageAddress, with no slash between them.
     */
    protected String prefixUpImage = "_record";
    //链接前缀
    protected String prefix = "";
    //协议头
    protected String agreement = "http://";
    //ip
    protected String ip = "api.example";
    //端口名
    protected String port = "";
    //项目名
    protected String projectName = "lwbuilding";
    //地址
    protected String address;

    public LinkHelper() {
    }

    public LinkHelper(String address) {
        this.address = address;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return agreement + ip + (port == null || port.isEmpty() ? "" : (":" + port)) + "/" +projectName+ "/" + prefix + "/" +address ;
    }

    public String toAddress() {
        return agreement + ip + (port == null || port.isEmpty() ? "" : (":" + port)) + "/" +projectName+ "/" + prefix  ;
    }

    public String upImageAddress() {
        return agreement + ip + (port == null || port.isEmpty() ? "" : (":" + port)) + "/" + projectName + prefixUpImage;
    }
}
