/*
 * Picks the creation extras, factory and store key for getting a ViewModel from an owner. Owners
 * that implement HasDefaultViewModelProviderFactory supply their own extras and factory, while
 * other owners get CreationExtras.Empty and ViewModelFactory.
 */
package app.viewmodel2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal object ViewModelHelper{
	fun getDefaultExtras(owner: ViewModelStoreOwner): CreationExtras {
		return if (owner is HasDefaultViewModelProviderFactory) {
			(owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
		} else {
			CreationExtras.Empty
		}
	}

	fun getDefaultFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory {
		return if (owner is HasDefaultViewModelProviderFactory) {
			(owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
		} else {
			ViewModelFactory
		}
	}

	/**
	 * For example, class a.b.Foo gets the key
	 * androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Foo, and a class without a qualified
	 * name is rejected with IllegalArgumentException.
	 */
	fun getDefaultKey(modelClass: KClass<*>): String {
		val canonicalName: String = ModelClassNames.qualifiedNameOf(modelClass)
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
		return "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
	}


	/**
	 * A String-typed CreationExtras key that declares no members of its own.
	 */
	internal object DefaultKey : CreationExtras.Key<String> {
	}


	/**
	 * Always throws, so its ViewModel return type is never actually produced.
	 */
	internal fun unsupportedCreate(): ViewModel {
		throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
	}

}
