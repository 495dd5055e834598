/*
 * Holds a game role's identity and state as text fields for reporting: send type, role id, name,
 * level, VIP level, server id and name, an extension and a union value. The static DetectionParam
 * checks a filled instance and reports the first required field that is missing.
 */
package com.pelnoria.union.android.entity;

/**
 * 角色信息
 *  
 */
public class RoleInfo {
    private String sendtype;        //发送类型
    private String roleId;          //角色Id
    private String roleName;        //角色名称
    private String roleLevel;       //角色等级
    private String vipLevel;        //vip等级
    private String clientId;        //区服Id
    private String clientName;      //区服名称
    private String extension;       //扩展字段
    private String laborunion;      //工会


    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the name of the first missing field, checking roleId before clientId, or "success"
     * when both are non-empty. A null field, or a null roleInfo, throws inside the try and is
     * caught, so it reports the same as an empty one. For example, roleId "r1" with clientId null
     * gives "ClientId". Whitespace such as " " counts as present, and the other fields are not
     * checked at all.
     */
    public static String DetectionParam(RoleInfo roleInfo){
        try{
            if(roleInfo.getRoleId().isEmpty()){
                return "RoleId";
            }
        }catch (Exception e){
            return "RoleId";
        }

        try{
            if(roleInfo.getClientId().isEmpty()){
                return "ClientId";
            }else{
                return "success";
            }
        }catch (Exception e){
            return "ClientId";
        }
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getExtension() {
        return extension;
    }

    public String getLaborunion() {
        return laborunion;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSendtype() {
        return sendtype;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
