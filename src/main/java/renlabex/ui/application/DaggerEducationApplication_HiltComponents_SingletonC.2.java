package renlabex.ui.application;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import renlabex.data.service.activity.ActivityStreamServiceModule;
import renlabex.data.service.centre.CentreSwitchServiceModule;
import renlabex.data.service.content.ContentActivityServiceModule;
import renlabex.data.service.feature.attendancekiosk.KioskLoginService;
import renlabex.data.service.feature.attendancekiosk.KioskRoutineTypeService;
import renlabex.data.service.feature.attendancekiosk.KioskServiceModule;
import renlabex.data.service.feature.attendancekiosk.KioskServiceModule_ProvideKioskRoutineTypeServiceFactory;
import renlabex.data.service.feature.attendancekiosk.KioskServiceModule_ProvideKioskServiceFactory;
import renlabex.data.service.feature.bulkcreate.BulkCreateService;
import renlabex.data.service.feature.bulkcreate.BulkCreateServiceModule;
import renlabex.data.service.feature.bulkcreate.BulkCreateServiceModule_ProvideBulkCreateServiceFactory;
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenService;
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenServiceModule;
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenServiceModule_ProvideKioskServiceFactory;
import renlabex.data.service.feature.classroom.select.SelectClassroomModule;
import renlabex.data.service.feature.dashboard.create.CreateContentServiceModule;
import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowServiceModule;
import renlabex.data.service.feature.login.LoginService;
import renlabex.data.service.feature.login.LoginServiceModule;
import renlabex.data.service.feature.login.LoginServiceModule_ProvideLoginServiceFactory;
import renlabex.data.service.feature.messages.MessagesServiceModule;
import renlabex.data.service.feature.messages.MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsModule;
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory;
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService;
import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService;
import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory;
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowService;
import renlabex.data.service.feature.routines.RoutinesViewModelServiceModule;
import renlabex.data.service.feature.settings.profile.ProfileSettingsServiceModule;
import renlabex.data.service.linker.ContentLinkerServiceModule;
import renlabex.data.service.media.show.MediaShowModule;
import renlabex.data.service.media.show.MediaShowModule_ProvideMediaShowServiceFactoryFactory;
import renlabex.data.service.media.show.MediaShowService;
import renlabex.data.service.notification.UserNotificationPreferencesModule;
import renlabex.data.service.user.list.UserListServiceFactory;
import renlabex.data.service.user.list.UserListServiceModule;
import renlabex.data.service.user.list.UserListServiceModule_ProvideUserListServiceFactoryFactory;

public final class DaggerEducationApplication_HiltComponents_SingletonC  {

  /**
   * This is the per-ViewModel component. It keeps the modules and the SavedStateHandle for one
   * ViewModel, and it reaches shared singletons through singletonCImpl and activity-retained
   * bindings through activityRetainedCImpl.
   */
  private static final class ViewModelCImpl extends EducationApplication_HiltComponents.ViewModelC {
    private final SavedStateHandle savedStateHandle;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SingletonCImpl singletonCImpl;

    /**
     * This field is neither final nor assigned in the constructor body. userListServiceFactory
     * passes the field itself, not a value taken from it, so it must be set by one of the
     * initialize steps before that method is called.
     */
    Provider<MessagesShowRecipientsService.Factory> provideMessagesShowRecipientsServiceFactoryProvider;

    private final ActivityStreamServiceModule activityStreamServiceModule;

    private final BulkCreateServiceModule bulkCreateServiceModule;

    private final CentreSwitchServiceModule centreSwitchServiceModule;

    private final ContentActivityServiceModule contentActivityServiceModule;

    private final ContentLinkerServiceModule contentLinkerServiceModule;

    private final CreateContentServiceModule createContentServiceModule;

    private final KioskModeChildrenServiceModule kioskModeChildrenServiceModule;

    private final KioskServiceModule kioskServiceModule;

    private final ValvoLiaShowServiceModule valvoLiaShowServiceModule;

    private final LoginServiceModule loginServiceModule;

    private final MediaShowModule mediaShowModule;

    private final MessagesSelectRecipientsModule messagesSelectRecipientsModule;

    private final MessagesServiceModule messagesServiceModule;

    private final LorbeTraShowModule lorbeTraShowModule;

    private final ProfileSettingsServiceModule profileSettingsServiceModule;

    private final RoutinesViewModelServiceModule routinesViewModelServiceModule;

    private final SelectClassroomModule selectClassroomModule;

    private final UserListServiceModule userListServiceModule;

    private final UserNotificationPreferencesModule userNotificationPreferencesModule;

    /**
     * The module instances are supplied from outside rather than created here. A caller can
     * therefore substitute a module, and each provide method receives the exact instance passed
     * in. viewModelLifecycleParam is not kept in a field; it is only handed to the initialize
     * steps.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityStreamServiceModule activityStreamServiceModuleParam,
        BulkCreateServiceModule bulkCreateServiceModuleParam,
        CentreSwitchServiceModule centreSwitchServiceModuleParam,
        ContentActivityServiceModule contentActivityServiceModuleParam,
        ContentLinkerServiceModule contentLinkerServiceModuleParam,
        CreateContentServiceModule createContentServiceModuleParam,
        KioskModeChildrenServiceModule kioskModeChildrenServiceModuleParam,
        KioskServiceModule kioskServiceModuleParam,
        ValvoLiaShowServiceModule valvoLiaShowServiceModuleParam,
        LoginServiceModule loginServiceModuleParam, MediaShowModule mediaShowModuleParam,
        MessagesSelectRecipientsModule messagesSelectRecipientsModuleParam,
        MessagesServiceModule messagesServiceModuleParam,
        LorbeTraShowModule lorbeTraShowModuleParam,
        ProfileSettingsServiceModule profileSettingsServiceModuleParam,
        RoutinesViewModelServiceModule routinesViewModelServiceModuleParam,
        SelectClassroomModule selectClassroomModuleParam,
        UserListServiceModule userListServiceModuleParam,
        UserNotificationPreferencesModule userNotificationPreferencesModuleParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      // Every field is assigned before any initialize step runs, because those steps receive the
      // same arguments and may rely on the component being fully populated.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      this.activityStreamServiceModule = activityStreamServiceModuleParam;
      this.bulkCreateServiceModule = bulkCreateServiceModuleParam;
      this.centreSwitchServiceModule = centreSwitchServiceModuleParam;
      this.contentActivityServiceModule = contentActivityServiceModuleParam;
      this.contentLinkerServiceModule = contentLinkerServiceModuleParam;
      this.createContentServiceModule = createContentServiceModuleParam;
      this.kioskModeChildrenServiceModule = kioskModeChildrenServiceModuleParam;
      this.kioskServiceModule = kioskServiceModuleParam;
      this.valvoLiaShowServiceModule = valvoLiaShowServiceModuleParam;
      this.loginServiceModule = loginServiceModuleParam;
      this.mediaShowModule = mediaShowModuleParam;
      this.messagesSelectRecipientsModule = messagesSelectRecipientsModuleParam;
      this.messagesServiceModule = messagesServiceModuleParam;
      this.lorbeTraShowModule = lorbeTraShowModuleParam;
      this.profileSettingsServiceModule = profileSettingsServiceModuleParam;
      this.routinesViewModelServiceModule = routinesViewModelServiceModuleParam;
      this.selectClassroomModule = selectClassroomModuleParam;
      this.userListServiceModule = userListServiceModuleParam;
      this.userNotificationPreferencesModule = userNotificationPreferencesModuleParam;

      // The four initialize steps run in this order and only after every field above is assigned,
      // so any step that reads a stored module or the saved-state handle finds it set. Assignments
      // made in one step are visible to the steps after it.
      initialize(activityStreamServiceModuleParam, bulkCreateServiceModuleParam, centreSwitchServiceModuleParam, contentActivityServiceModuleParam, contentLinkerServiceModuleParam, createContentServiceModuleParam, kioskModeChildrenServiceModuleParam, kioskServiceModuleParam, valvoLiaShowServiceModuleParam, loginServiceModuleParam, mediaShowModuleParam, messagesSelectRecipientsModuleParam, messagesServiceModuleParam, lorbeTraShowModuleParam, profileSettingsServiceModuleParam, routinesViewModelServiceModuleParam, selectClassroomModuleParam, userListServiceModuleParam, userNotificationPreferencesModuleParam, savedStateHandleParam, viewModelLifecycleParam);
      initialize2(activityStreamServiceModuleParam, bulkCreateServiceModuleParam, centreSwitchServiceModuleParam, contentActivityServiceModuleParam, contentLinkerServiceModuleParam, createContentServiceModuleParam, kioskModeChildrenServiceModuleParam, kioskServiceModuleParam, valvoLiaShowServiceModuleParam, loginServiceModuleParam, mediaShowModuleParam, messagesSelectRecipientsModuleParam, messagesServiceModuleParam, lorbeTraShowModuleParam, profileSettingsServiceModuleParam, routinesViewModelServiceModuleParam, selectClassroomModuleParam, userListServiceModuleParam, userNotificationPreferencesModuleParam, savedStateHandleParam, viewModelLifecycleParam);
      initialize3(activityStreamServiceModuleParam, bulkCreateServiceModuleParam, centreSwitchServiceModuleParam, contentActivityServiceModuleParam, contentLinkerServiceModuleParam, createContentServiceModuleParam, kioskModeChildrenServiceModuleParam, kioskServiceModuleParam, valvoLiaShowServiceModuleParam, loginServiceModuleParam, mediaShowModuleParam, messagesSelectRecipientsModuleParam, messagesServiceModuleParam, lorbeTraShowModuleParam, profileSettingsServiceModuleParam, routinesViewModelServiceModuleParam, selectClassroomModuleParam, userListServiceModuleParam, userNotificationPreferencesModuleParam, savedStateHandleParam, viewModelLifecycleParam);
      initialize4(activityStreamServiceModuleParam, bulkCreateServiceModuleParam, centreSwitchServiceModuleParam, contentActivityServiceModuleParam, contentLinkerServiceModuleParam, createContentServiceModuleParam, kioskModeChildrenServiceModuleParam, kioskServiceModuleParam, valvoLiaShowServiceModuleParam, loginServiceModuleParam, mediaShowModuleParam, messagesSelectRecipientsModuleParam, messagesServiceModuleParam, lorbeTraShowModuleParam, profileSettingsServiceModuleParam, routinesViewModelServiceModuleParam, selectClassroomModuleParam, userListServiceModuleParam, userNotificationPreferencesModuleParam, savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Nothing in these accessor methods caches a result. Every call goes back through the module's
     * provide method. Only the arguments taken from singletonCImpl providers are shared across
     * calls.
     */
    KioskRoutineTypeService kioskRoutineTypeService() {
      // The routine type service depends only on the session service, with no scheduler or API
      // factory.
      return KioskServiceModule_ProvideKioskRoutineTypeServiceFactory.provideKioskRoutineTypeService(kioskServiceModule, singletonCImpl.provideSessionServiceProvider.get());
    }

    MessagesSelectRecipientsService.Factory messagesSelectRecipientsServiceFactory() {
      // The recipients service is the only one here that is handed the application context,
      // obtained from the singleton's context module. It also gets the HTML parser in addition to
      // the session and IO scheduler.
      return MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory.provideMessagesSelectRecipientsService(messagesSelectRecipientsModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    MediaShowService.Factory mediaShowServiceFactory() {
      return MediaShowModule_ProvideMediaShowServiceFactoryFactory.provideMediaShowServiceFactory(mediaShowModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    MessagesShowChannelService.Factory messagesShowChannelServiceFactory() {
      // The channel service and the planning cycle factory also receive the shared Gson instance.
      // Note that the argument order differs between the two provide methods: Gson comes before
      // the scheduler here and after it in lorbeTraShowServiceFactory.
      return MessagesServiceModule_ProvideMessagesShowChannelServiceFactoryFactory.provideMessagesShowChannelServiceFactory(messagesServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    KioskLoginService kioskLoginService() {
      // The kiosk services are built from the kiosk API factory and the authentication service
      // instead of the session service. This keeps the kiosk paths on a different API factory from
      // bulkCreateService.
      return KioskServiceModule_ProvideKioskServiceFactory.provideKioskService(kioskServiceModule, singletonCImpl.kioskApiFactory(), singletonCImpl.provideAuthenticationServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    BulkCreateService bulkCreateService() {
      // Bulk create uses the general apiFactory together with the authentication service.
      return BulkCreateServiceModule_ProvideBulkCreateServiceFactory.provideBulkCreateService(bulkCreateServiceModule, singletonCImpl.apiFactory(), singletonCImpl.provideAuthenticationServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    KioskModeChildrenService kioskModeChildrenService() {
      // This goes through a provide method with the same name as the one in kioskLoginService, but
      // it belongs to a different module and yields a KioskModeChildrenService.
      return KioskModeChildrenServiceModule_ProvideKioskServiceFactory.provideKioskService(kioskModeChildrenServiceModule, singletonCImpl.kioskApiFactory(), singletonCImpl.provideAuthenticationServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    LoginService loginService() {
      // Login is the only service here built on the unauthed API provider. It still takes the
      // session service.
      return LoginServiceModule_ProvideLoginServiceFactory.provideLoginService(loginServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideUnauthedApiProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    LorbeTraShowService.Factory lorbeTraShowServiceFactory() {
      return LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory.provideLorbeTraShowServiceFactory(lorbeTraShowModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideGsonProvider.get());
    }

    UserListServiceFactory userListServiceFactory() {
      // The three user-service providers are passed as providers rather than resolved with get().
      // The user list factory therefore decides when, and how often, each underlying service
      // factory is obtained. The other two providers come from singletonCImpl, and the recipients
      // one belongs to this component.
      return UserListServiceModule_ProvideUserListServiceFactoryFactory.provideUserListServiceFactory(userListServiceModule, provideMessagesShowRecipientsServiceFactoryProvider, singletonCImpl.provideStoriesShowUsersServiceFactoryProvider, singletonCImpl.provideMomentsShowUsersServiceFactoryProvider);
    }
  }
}
