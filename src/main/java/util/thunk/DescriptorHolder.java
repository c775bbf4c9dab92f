/*
 * Combines the MemberDeclaration and CallContext contracts with getters for a protobuf message, a
 * Registry, a NamedType and a Context.
 */
package util.thunk;

import declarations.CallContext;
import declarations.MemberDeclaration;
import metadata.Context;
import metadata.Registry;

public interface DescriptorHolder extends MemberDeclaration, CallContext {
   kotlin.reflect.jvm.internal.impl.protobuf.MessageLite getProto();

   Registry getRegistry();

   NamedType getNamedType();

   Context getContext();
}
