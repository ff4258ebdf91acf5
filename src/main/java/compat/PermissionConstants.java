package compat;

public final class PermissionConstants {
    public static int flags;
}
