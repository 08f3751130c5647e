/*
 * Holds a lazily created, process-wide preference store. Static initialization records the
 * delegated property and builds a delegate bound to a coroutine scope on the I/O dispatcher with
 * its own job. getDataStore creates the store from the application context on its first call,
 * using double-checked locking, and returns that same instance on every later call.
 */
package id.calrolix.neojek.data;

import android.content.Context;

import androidx.lifecycle.t0_2;

import checks.Checks;

import coroutines.DispatcherProvider;
import coroutines.JobHandle;
import coroutines.Scope;

import corruption.CorruptionHandler;

import delegates.ReadOnlyDelegate;

import dispatch.IoScheduler;

import java.util.List;

import jvmsupport.PropertyReference;
import jvmsupport.ReflectionSupport;

import lambdas.OneArgLambda;

import prefcore.PreferenceStore;

import prefstore.DataStoreDelegate;
import prefstore.DefaultMigrations;

import producers.FileProducer;
import producers.FileProducerWrapper;

import reflectsupport.PropertyInfo;

import scopes.ContextScopeImpl;

import storecore.MigrationInitializer;
import storecore.SingleProcessStore;
import storecore.Store;

import viewtree.ViewTreeOwners;

public final class TokenStoreKt {
    static final /* synthetic */ PropertyInfo[] $$delegatedProperties;
    private static final ReadOnlyDelegate dataStore$delegate;

    static {
        // This reference describes the dataStore getter and is later read back from the array as
        // the property argument of getDataStore.
        PropertyReference property = new PropertyReference(TokenStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        ReflectionSupport.factory.getClass();
        $$delegatedProperties = new PropertyInfo[]{property};

        IoScheduler dispatcher = DispatcherProvider.io;

        JobHandle job = ViewTreeOwners.newJob();
        dispatcher.getClass();
        // The scope joins the I/O dispatcher with one new job, so the store's background work runs
        // on that dispatcher under a single shared job.
        ContextScopeImpl scope = t0_2.a(t0_2.o(dispatcher, job));
        dataStore$delegate = new DataStoreDelegate(DefaultMigrations.INSTANCE, scope);
    }

    static final Store getDataStore(Context context) {
        DataStoreDelegate delegate = (DataStoreDelegate) dataStore$delegate;
        PropertyInfo property = $$delegatedProperties[0];
        delegate.getClass();
        Checks.checkParameterNotNull(context, "thisRef");
        Checks.checkParameterNotNull(property, "property");
        PreferenceStore store = delegate.instance;
        // Fast path: once instance is set, later calls return it without taking the lock.
        if (store == null) {
            // The store is created once, under the delegate's lock
            synchronized (delegate.lock) {
                // Rechecked inside the lock because another thread may have built the store
                // between the first check and acquiring the lock. Without this check, two stores
                // could be created for the same file.
                if (delegate.instance == null) {
                    // Using the application context means the process-long store and its file
                    // producer keep no reference to the caller's possibly short-lived context.
                    Context applicationContext = context.getApplicationContext();
                    OneArgLambda produceMigrations = delegate.produceMigrations;
                    Checks.checkExpressionNotNull(applicationContext, "applicationContext");
                    // The delegate's migration producer is invoked once here, with the application
                    // context.
                    List migrations = (List) produceMigrations.invoke(applicationContext);
                    Scope storeScope = delegate.scope;
                    FileProducer produceFile = new FileProducer(applicationContext, 16, delegate);
                    Checks.checkParameterNotNull(migrations, "migrations");
                    Checks.checkParameterNotNull(storeScope, "scope");
                    FileProducerWrapper storageFile = new FileProducerWrapper(produceFile, 8);
                    CorruptionHandler corruptionHandler = new CorruptionHandler(0);
                    List initializers = Checks.listOf(new MigrationInitializer(migrations, null));
                    // Migrations run through the initializer list, and the shared scope drives the
                    // store's work.
                    SingleProcessStore singleProcessStore = new SingleProcessStore(storageFile, initializers, corruptionHandler, storeScope);
                    delegate.instance = new PreferenceStore(singleProcessStore);
                }
                store = delegate.instance;
                Checks.checkNotNull(store);
            }
        }
        return store;
    }
}
