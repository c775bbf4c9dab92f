/*
 * The type SessionComponentBuilder.build() returns; it adds no members of its own.
 */
package account.session.di;

public interface SessionInjector extends SessionMembersInjector {
}
