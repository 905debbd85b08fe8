/*
 * Checks that the Application Robolectric creates is the app's singleton and that every Koin
 * definition it registers resolves. Definitions that need parameters from the injection site may
 * fail only for lack of those parameters. One such definition is then resolved with a
 * ContentResolver.
 */
package com.skt.aladdin

import com.skt.nugumobilebase.viewmodel.observer.UriObserverViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternal
import org.koin.core.context.GlobalContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.InstanceCreationException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NuguApplicationTest {
    companion object {
        // the definitions' objects that keep a host take the stand-in's
        @BeforeClass @JvmStatic fun server() { StandInServer.start() }
    }

    /** The manifest's Application starts Koin with AppModules' list, and every definition of it resolves. */
    @OptIn(KoinInternal::class)
    @Test
    fun manifestApplicationStartsKoinAndEveryDefinitionResolves() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's Application must be the same instance that NuguApplication.getInstance
        // reports.
        assertSame(app, NuguApplication.getInstance())
        val koin = GlobalContext.get()
        // Gathers the definitions of every registered scope into one list.
        val definitions = koin.scopeRegistry.scopeDefinitions.values.flatMap { it.definitions }
        assertTrue(definitions.size >= AppModules.getModules().size)
        for (definition in definitions) {
            try {
                // Resolves each definition by its primary type and qualifier with no parameters.
                // The catch walks the cause chain and rethrows any failure not caused by missing
                // parameters.
                koin.get(definition.primaryType, definition.qualifier, null)
            } catch (e: InstanceCreationException) {
                // a definition that takes the caller's parameters (parametersOf at the injection site)
                if (generateSequence<Throwable>(e) { it.cause }.none { it is NoParameterFoundException || it is DefinitionParameterException }) throw e
            }
        }
        // The parametrised view model resolves once it is given a ContentResolver.
        koin.get<UriObserverViewModel> { parametersOf(app.contentResolver) }
    }
}
