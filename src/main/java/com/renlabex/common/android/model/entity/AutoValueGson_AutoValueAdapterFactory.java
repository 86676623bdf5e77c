/*
 * Supplies Gson with a TypeAdapter for each listed model class. It tests the requested raw type
 * against the classes one after another and returns the matching class's own static
 * typeAdapter(gson). Gson calls create for each type it has to serialize or deserialize and keeps
 * the adapter it gets back. A type that matches no check gets null, which tells Gson to ask its
 * other factories or build an adapter itself.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.renlabex.common.android.model.CaptureMediaDescriptor;

/**
 * Holds no state, so one instance can serve any number of Gson instances and threads; each call
 * depends only on its two arguments.
 */
final class AutoValueGson_AutoValueAdapterFactory extends AutoValueAdapterFactory {

  /**
   * Returns the adapter of the first listed class that rawType equals or is a subclass of. The
   * order of the checks therefore decides the result whenever one listed class extends another,
   * and a new entry must go before any class it extends to get its own adapter.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Only the erased class is tested, so generic arguments play no part. A TypeToken for
    // List<Article> has raw type List, which none of the classes below is assignable from, so it
    // falls through to null. Gson then builds the list adapter itself and asks this factory again
    // for the Article element type.
    Class<? super T> rawType = type.getRawType();
    // isAssignableFrom is true for Article itself and for any subclass of it, so both land in this
    // branch. A superclass or interface that Article implements does not match.
    if (Article.class.isAssignableFrom(rawType)) {
      // The unchecked cast relabels Article's adapter as an adapter for T. When T is a subclass,
      // the values it reads are whatever Article's adapter builds. The adapter is created anew on
      // each call, and reuse is left to Gson's own cache.
      return (TypeAdapter<T>) Article.typeAdapter(gson);
    }
    if (ArticleSource.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ArticleSource.typeAdapter(gson);
    }
    if (BooleanPreference.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) BooleanPreference.typeAdapter(gson);
    }
    // CaptureMediaDescriptor is the one class here that comes from the parent model package
    // through the import. It is matched and adapted exactly like the classes in this package.
    if (CaptureMediaDescriptor.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CaptureMediaDescriptor.typeAdapter(gson);
    }
    if (ChannelProvider.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChannelProvider.typeAdapter(gson);
    }
    if (ChannelSetting.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChannelSetting.typeAdapter(gson);
    }
    if (ChannelSettingBoolean.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChannelSettingBoolean.typeAdapter(gson);
    }
    if (ChannelSettingsGroup.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChannelSettingsGroup.typeAdapter(gson);
    }
    if (Child.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Child.typeAdapter(gson);
    }
    if (ChildDailyRoutinesPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChildDailyRoutinesPermissions.typeAdapter(gson);
    }
    if (ChildPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChildPermissions.typeAdapter(gson);
    }
    if (ChildPlanningCyclesPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChildPlanningCyclesPermissions.typeAdapter(gson);
    }
    if (ChildRenlabexManagePermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChildRenlabexManagePermissions.typeAdapter(gson);
    }
    if (CommentMedia.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CommentMedia.typeAdapter(gson);
    }
    if (CommunityPostNotification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CommunityPostNotification.typeAdapter(gson);
    }
    if (ConversationNotification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ConversationNotification.typeAdapter(gson);
    }
    if (DailyRoutine.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) DailyRoutine.typeAdapter(gson);
    }
    if (DailyRenvaVia.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) DailyRenvaVia.typeAdapter(gson);
    }
    if (DailyRoutinesResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) DailyRoutinesResponse.typeAdapter(gson);
    }
    if (EducationActivityResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) EducationActivityResponse.typeAdapter(gson);
    }
    if (FamilyInvitation.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) FamilyInvitation.typeAdapter(gson);
    }
    if (GuardianInvitation.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) GuardianInvitation.typeAdapter(gson);
    }
    if (HorizontalLayoutBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) HorizontalLayoutBlock.typeAdapter(gson);
    }
    if (Invitation.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Invitation.typeAdapter(gson);
    }
    if (LatestActivity.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LatestActivity.typeAdapter(gson);
    }
    if (LatestActivityResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LatestActivityResponse.typeAdapter(gson);
    }
    if (ValvoLia.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ValvoLia.typeAdapter(gson);
    }
    if (Likes.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Likes.typeAdapter(gson);
    }
    // Media, MediaBlock and MediaGroupBlock are separate checks. A subclass of Media would stop at
    // this first one and never reach the later blocks.
    if (Media.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Media.typeAdapter(gson);
    }
    if (MediaBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MediaBlock.typeAdapter(gson);
    }
    if (MediaGroupBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MediaGroupBlock.typeAdapter(gson);
    }
    if (MediaPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MediaPermissions.typeAdapter(gson);
    }
    if (MediumResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MediumResponse.typeAdapter(gson);
    }
    if (Moment.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Moment.typeAdapter(gson);
    }
    if (MomentNotification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MomentNotification.typeAdapter(gson);
    }
    if (MomentPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MomentPermissions.typeAdapter(gson);
    }
    if (MomentResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MomentResponse.typeAdapter(gson);
    }
    if (MomentsResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MomentsResponse.typeAdapter(gson);
    }
    if (NextPageTokenMeta.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NextPageTokenMeta.typeAdapter(gson);
    }
    if (NoteNotification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NoteNotification.typeAdapter(gson);
    }
    if (Notification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Notification.typeAdapter(gson);
    }
    if (NotificationDateMeta.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NotificationDateMeta.typeAdapter(gson);
    }
    if (NotificationPreference.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NotificationPreference.typeAdapter(gson);
    }
    if (NotificationPreferences.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NotificationPreferences.typeAdapter(gson);
    }
    if (NotificationsFrequency.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NotificationsFrequency.typeAdapter(gson);
    }
    if (NotificationsResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) NotificationsResponse.typeAdapter(gson);
    }
    if (PatchChannelSettingBody.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PatchChannelSettingBody.typeAdapter(gson);
    }
    if (LorbeTra.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LorbeTra.typeAdapter(gson);
    }
    if (LorbeTraNotification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LorbeTraNotification.typeAdapter(gson);
    }
    if (LorbeTraPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LorbeTraPermissions.typeAdapter(gson);
    }
    if (LorbeTraPermissionsResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LorbeTraPermissionsResponse.typeAdapter(gson);
    }
    if (PlanningCyclesResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PlanningCyclesResponse.typeAdapter(gson);
    }
    if (PromptedResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PromptedResponse.typeAdapter(gson);
    }
    if (PromptedResponses.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PromptedResponses.typeAdapter(gson);
    }
    if (Push.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Push.typeAdapter(gson);
    }
    if (Reaction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Reaction.typeAdapter(gson);
    }
    if (ReactionPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ReactionPermissions.typeAdapter(gson);
    }
    if (SingleSelectOption.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SingleSelectOption.typeAdapter(gson);
    }
    if (SingleSelectPreference.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SingleSelectPreference.typeAdapter(gson);
    }
    if (Sticker.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Sticker.typeAdapter(gson);
    }
    if (Story.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Story.typeAdapter(gson);
    }
    if (StoryBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryBlock.typeAdapter(gson);
    }
    if (StoryCanCommentPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryCanCommentPermissions.typeAdapter(gson);
    }
    if (StoryComment.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryComment.typeAdapter(gson);
    }
    if (StoryCommentPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryCommentPermissions.typeAdapter(gson);
    }
    if (StoryCommentsResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryCommentsResponse.typeAdapter(gson);
    }
    if (StoryNotification.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryNotification.typeAdapter(gson);
    }
    if (StoryPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryPermissions.typeAdapter(gson);
    }
    if (StoryResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StoryResponse.typeAdapter(gson);
    }
    if (TakeoverAction.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TakeoverAction.typeAdapter(gson);
    }
    if (TakeoverAnnouncement.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TakeoverAnnouncement.typeAdapter(gson);
    }
    if (TakeoverStyle.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TakeoverStyle.typeAdapter(gson);
    }
    if (TextBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TextBlock.typeAdapter(gson);
    }
    if (TextBlockStyles.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TextBlockStyles.typeAdapter(gson);
    }
    if (TitleBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TitleBlock.typeAdapter(gson);
    }
    if (TitleBlockStyles.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) TitleBlockStyles.typeAdapter(gson);
    }
    // Checks run in sequence, so a type near the end, such as User, is compared with every earlier
    // class before it matches. Gson's caching limits that cost to the first lookup of each type on
    // a given Gson instance.
    if (User.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) User.typeAdapter(gson);
    }
    if (UserAnnouncement.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserAnnouncement.typeAdapter(gson);
    }
    if (UserDescriptor.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserDescriptor.typeAdapter(gson);
    }
    if (UserPermissions.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserPermissions.typeAdapter(gson);
    }
    if (UserPurchases.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserPurchases.typeAdapter(gson);
    }
    if (UsersResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UsersResponse.typeAdapter(gson);
    }
    if (VerticalLayoutBlock.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) VerticalLayoutBlock.typeAdapter(gson);
    }
    if (VerticalLayoutBlockStyles.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) VerticalLayoutBlockStyles.typeAdapter(gson);
    }
    if (Video.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Video.typeAdapter(gson);
    }
    if (VideoThumbnails.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) VideoThumbnails.typeAdapter(gson);
    }
    if (VideosResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) VideosResponse.typeAdapter(gson);
    }
    // Null is Gson's signal that this factory does not handle the type. Gson moves on to the next
    // registered factory and finally to its built-in or reflective adapters, so an unlisted class
    // is still serialized, just not through a typeAdapter method.
    return null;
  }
}
