package content;

public final class ContextHolder {
    public static final Object LOCK = new Object();
}
