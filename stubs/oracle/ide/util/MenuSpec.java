/*
 * Stand-in for the IDE host's menu specification (the real IDE can't be had here); the gallery
 * entries answer none, so it has no members.
 */
package oracle.ide.util;

public class MenuSpec
{
}
