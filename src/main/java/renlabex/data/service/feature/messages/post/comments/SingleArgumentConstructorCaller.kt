package renlabex.data.service.feature.messages.post.comments

import kotlin.reflect.KFunction

// Maps a value by calling the output type's primary constructor reflectively.
class SingleArgumentConstructorCaller(
      private val outPrimaryConstructor: KFunction<*>) :
      Function1<Any, Any?> {

   /**
    * The value is passed as the only argument, so the constructor must accept exactly one
    * parameter, or call throws.
    */
   override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
