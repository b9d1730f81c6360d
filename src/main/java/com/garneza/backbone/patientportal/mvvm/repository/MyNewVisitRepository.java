/*
 * Local Room store for the lookup lists used when entering a new visit: cities, salutations,
 * martial statuses and relationship types. The constructor takes each DAO from the shared
 * PatientPortalDatabase and keeps the LiveData that DAO returns, so observers of the getters are
 * updated once an insert task writes rows. Every insert and the city search run as AsyncTasks on
 * AsyncTask.SERIAL_EXECUTOR, which runs them one at a time off the main thread in submission
 * order, so a search queued after an insert sees its rows. City search results come back through
 * the CityListFetchListener callback on the main thread, not through LiveData.
 */
package com.garneza.backbone.patientportal.mvvm.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;
import com.garneza.backbone.patientportal.mvvm.roomdb.PatientPortalDatabase;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MartialStatusDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MyCityDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MySalutationDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.RelationTypeDao;

import java.util.ArrayList;
import java.util.List;

public class MyNewVisitRepository extends BaseDbRepository {
	private String TAG = MyNewVisitRepository.class.getSimpleName();

	private MyCityDao myCityDao;
	/**
	 * Set once in the constructor; the getter returns this same instance each time, so observers
	 * can subscribe before any data exists.
	 */
	private LiveData<List<MyCity>> myCityListLiveData;
	private List<MyCity> myCityList;

	private MySalutationDao mySalutationDao;
	private LiveData<List<MySalutation>> mySalutationListLiveData;

	private MartialStatusDao martialStatusDao;
	private LiveData<List<MartialStatus>> martialStatusListLiveData;

	private RelationTypeDao relationTypeDao;
	private LiveData<List<RelationshipType>> relationshipTypeLiveData;

	private CityListFetchListener cityListFetchListener;

	public LiveData<List<MyCity>> getMyCityListLiveData() {
		return myCityListLiveData;
	}

	public void insertAllCities(List<MyCity> myCityList) {
		// SERIAL_EXECUTOR is shared by every AsyncTask in the process that uses it, so this insert
		// may wait behind unrelated serial tasks.
		new InsertAllCitiesTask(myCityList).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	private class InsertAllCitiesTask extends AsyncTask<Void, Void, Void> {
		private List<MyCity> myCityList;

		public InsertAllCitiesTask(List<MyCity> myCityList) {
			this.myCityList = myCityList;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			myCityDao.insertAllCities(myCityList);
			return null;
		}
	}

	/**
	 * The search string travels as the task's single varargs parameter and is read back as
	 * searchQuery[0]; each call gets its own task and listener.
	 */
	public void getMyCitiesListLike(CityListFetchListener cityListFetchListener, String searchQuery) {
		new FetchCityTask(cityListFetchListener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, searchQuery);
	}

	public LiveData<List<MySalutation>> getMySalutationListLiveData() {
		return mySalutationListLiveData;
	}

	public void insertAllMySalutations(List<MySalutation> mySalutationList) {
		new InsertSalutationsTask(mySalutationList).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	public LiveData<List<MartialStatus>> getMartialStatusListLiveData() {
		return martialStatusListLiveData;
	}

	public void insertAllMartialStatus(List<MartialStatus> martialStatusList) {
		new InsertMartialStatusTask(martialStatusList).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	public LiveData<List<RelationshipType>> getRelationshipTypeLiveData() {
		return relationshipTypeLiveData;
	}

	public void insertRelationshipTypes(List<RelationshipType> relationshipTypeList) {
		new InsertRelationshipTypeTask(relationshipTypeList).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	public MyNewVisitRepository(Application application) {
		myCityDao = PatientPortalDatabase.getDatabase(application).getMyCityListDao();
		// Room runs a LiveData query lazily once it is observed and re-emits whenever the table
		// changes, so no manual refresh is needed after inserts.
		myCityListLiveData = myCityDao.getMyCityList();

		mySalutationDao = PatientPortalDatabase.getDatabase(application).getMySalutationListDao();
		mySalutationListLiveData = mySalutationDao.getAllMySalutations();

		martialStatusDao = PatientPortalDatabase.getDatabase(application).getMartialStatusListDao();
		martialStatusListLiveData = martialStatusDao.getAllMartialStatus();

		// Each DAO is fetched from the same PatientPortalDatabase call, so all four lists share
		// one database.
		relationTypeDao = PatientPortalDatabase.getDatabase(application).getRelationshipTypeDao();
		relationshipTypeLiveData = relationTypeDao.getAllRelationshipTypes();

	}




	private class GetAllNewEntryDataFromDb extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			myCityListLiveData = myCityDao.getMyCityList();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

		}
	}

	private class InsertSalutationsTask extends AsyncTask<Void, Void, Void> {
		private List<MySalutation> mySalutationList;

		public InsertSalutationsTask(List<MySalutation> mySalutationList) {
			this.mySalutationList = mySalutationList;
		}

		/**
		 * Room rejects main-thread queries by default, so each insert task does its DAO write in
		 * doInBackground.
		 */
		@Override
		protected Void doInBackground(Void... voids) {
			mySalutationDao.insertAllMySalutation(mySalutationList);
			return null;
		}
	}

	/**
	 * Same pattern as the other insert tasks: it holds the list reference it was given and writes
	 * it on the serial executor.
	 */
	private class InsertMartialStatusTask extends AsyncTask<Void, Void, Void> {
		private List<MartialStatus> martialStatusList;

		public InsertMartialStatusTask(List<MartialStatus> martialStatusList) {
			this.martialStatusList = martialStatusList;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			martialStatusDao.insertAllMartialStatus(martialStatusList);
			return null;
		}
	}

	private class InsertRelationshipTypeTask extends AsyncTask<Void, Void, Void> {
		private List<RelationshipType> relationshipTypeList;

		public InsertRelationshipTypeTask(List<RelationshipType> relationshipTypeList) {
			this.relationshipTypeList = relationshipTypeList;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			relationTypeDao.insertAll(relationshipTypeList);
			return null;
		}
	}

	/**
	 * Receives the result of getMyCitiesListLike once per search, on the main thread.
	 */
	public interface CityListFetchListener {
		void onCitiesFetched(List<MyCity> myCityList);
	}

	private class FetchCityTask extends AsyncTask<String, Void, Void> {


		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask orders the two, so the
		 * listener sees the DAO result.
		 */
		private List<MyCity> myCityListFetched = new ArrayList<>();
		private final CityListFetchListener cityListFetchListener;
		public FetchCityTask(CityListFetchListener cityListFetchListener) {
            this.cityListFetchListener=cityListFetchListener;
		}

		@Override
		protected Void doInBackground(String... searchQuery) {
			// These logs show the raw search and two LIKE-pattern forms from the base helpers, but
			// the DAO call below receives the raw string, not either logged pattern.
			MyLog.d(TAG, "City search:" + searchQuery[0]);
			MyLog.d(TAG, "City search like:" + getStringForLikeQuery(searchQuery[0]));
			MyLog.d(TAG, "City search like:" + getStringForLikeQueryBegin(searchQuery[0]));

			myCityListFetched =myCityDao.getCitiesLike(searchQuery[0]);
			return null;
		}

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground finishes, so the listener may update
            // views directly; it must not be null.
            cityListFetchListener.onCitiesFetched(myCityListFetched);
        }
	}
}
