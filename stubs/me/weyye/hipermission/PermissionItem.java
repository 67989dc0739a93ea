// Stand-in for HiPermission's PermissionItem: one permission with the name and icon shown for it.
package me.weyye.hipermission;

public class PermissionItem {
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }
}
