/*
 * Declares one void method, injectChatFragment, that receives a ChatFragment instance.
 */
package com.dalvedex.app.presentation.ui.chat;

public interface ChatFragment_GeneratedInjector {
  void injectChatFragment(ChatFragment chatFragment);
}
