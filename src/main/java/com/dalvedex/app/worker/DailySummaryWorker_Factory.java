/*
 * Builds DailySummaryWorker instances from the runtime Context and WorkerParameters plus three
 * repositories held as providers. create wraps the providers. get resolves them in the order
 * organization, job, chat and calls newInstance, which invokes the worker constructor.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;

import javax.inject.Provider;

public final class DailySummaryWorker_Factory {
   private final Provider<IOrganizationRepository> orgRepoProvider;

   private final Provider<IJobRepository> jobRepoProvider;

   private final Provider<IChatRepository> chatRepoProvider;

   public DailySummaryWorker_Factory(Provider<IOrganizationRepository> orgRepoProvider,
       Provider<IJobRepository> jobRepoProvider, Provider<IChatRepository> chatRepoProvider) {
      this.orgRepoProvider = orgRepoProvider;
      this.jobRepoProvider = jobRepoProvider;
      this.chatRepoProvider = chatRepoProvider;
   }

   /**
    * Every call resolves all three providers again before building the worker. An exception from
    * one provider stops the later ones from being called.
    */
   public DailySummaryWorker get(Context appContext, WorkerParameters workerParams) {
      return newInstance(appContext, workerParams, orgRepoProvider.get(), jobRepoProvider.get(), chatRepoProvider.get());
   }

   public static DailySummaryWorker_Factory create(
       Provider<IOrganizationRepository> orgRepoProvider, Provider<IJobRepository> jobRepoProvider,
       Provider<IChatRepository> chatRepoProvider) {
      return new DailySummaryWorker_Factory(orgRepoProvider, jobRepoProvider, chatRepoProvider);
   }

   /**
    * Builds the worker directly from resolved repositories, skipping the providers. The argument
    * order must match the worker constructor.
    */
   public static DailySummaryWorker newInstance(Context appContext, WorkerParameters workerParams,
       IOrganizationRepository orgRepo, IJobRepository jobRepo, IChatRepository chatRepo) {
      return new DailySummaryWorker(appContext, workerParams, orgRepo, jobRepo, chatRepo);
   }
}
