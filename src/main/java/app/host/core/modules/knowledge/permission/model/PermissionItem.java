package app.host.core.modules.knowledge.permission.model;

/**
 * A member of a community's permission list (a user or a department), shown by its name.
 */
public interface PermissionItem {
    String getName();
}
