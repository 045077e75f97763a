/*
 * Stand-in for the IDE host's action type (the real IDE can't be had here); the add-in only
 * passes it along, so it has no members.
 */
package oracle.ide;

public class IdeAction
{
}
