// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves: the
// answer to a permission request. For a combined request, name joins the names with ", ",
// granted is true only when all are granted, and shouldShowRequestPermissionRationale is true
// when a refused one may still be asked for again.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
