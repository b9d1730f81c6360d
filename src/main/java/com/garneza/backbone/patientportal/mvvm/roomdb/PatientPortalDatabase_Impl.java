/*
 * Implements the app's Room database over 27 SQLite tables, holding patient, doctor, appointment,
 * billing, result and settings rows. createOpenHelper builds the delegate that Room's open helper
 * calls to create the schema on a new file, drop it in a destructive migration, notify builder
 * callbacks, and compare every table with its expected layout. createInvalidationTracker registers
 * the same 27 tables so observers hear about row changes. clearAllTables empties them all in one
 * transaction, then checkpoints and vacuums. Each DAO getter builds its DAO on first use under a
 * lock on this object and returns that same instance afterwards.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garneza.backbone.patientportal.call_activity.CallDao;
import com.garneza.backbone.patientportal.call_activity.CallDao_Impl;
import com.garneza.backbone.patientportal.mvvm.company.CompanyDao;
import com.garneza.backbone.patientportal.mvvm.company.CompanyDao_Impl;
import com.garneza.backbone.patientportal.mvvm.network.MyNetworkRequestOptimizerDao;
import com.garneza.backbone.patientportal.mvvm.network.MyNetworkRequestOptimizerDao_Impl;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PendingPaymentDao;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PendingPaymentDao_Impl;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MartialStatusDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MartialStatusDao_Impl;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MyCityDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MyCityDao_Impl;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MySalutationDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.MySalutationDao_Impl;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.RelationTypeDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.newvisit.RelationTypeDao_Impl;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.BillDetailsDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.BillDetailsDao_Impl;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.MyTimelineDao;
import com.garneza.backbone.patientportal.mvvm.roomdb.options.MyTimelineDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.AppointmentModelDao;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.AppointmentModelDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.DoctorNameWithoutSalutationDao;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.DoctorNameWithoutSalutationDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository.NewAllResultsDao;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository.NewAllResultsDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab.LabAndDiagnosticResultsDao;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab.LabAndDiagnosticResultsDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository.PrescriptionDao;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository.PrescriptionDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingDao;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingDao_Impl;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.AppDynamicParameterDao;
import com.garneza.backbone.patientportal.mvvm.views.web_activity.AppDynamicParameterDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The only state kept here is the 27 lazily built DAO fields; the open connection (mDatabase) and
 * builder callbacks (mCallbacks) are inherited from RoomDatabase. Every table appears in five
 * places that must agree: createAllTables, dropAllTables, onValidateSchema, the invalidation
 * tracker list and clearAllTables. A column, key or index changed in one place but not the others
 * makes validation fail or leaves a table out of drops, clears or change notifications. The
 * identity hash must change along with the schema.
 */
@SuppressWarnings("unchecked")
public final class PatientPortalDatabase_Impl extends PatientPortalDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter. volatile lets the unlocked
   * null check in the getter see a fully built instance written by another thread. clearAllTables
   * never resets these fields, so callers keep receiving the same DAO objects for the life of this
   * database object.
   */
  private volatile DoctorsListResponseDao _doctorsListResponseDao;

  private volatile DepartmentListDao _departmentListDao;

  private volatile MyPatientListDao _myPatientListDao;

  private volatile MyCityDao _myCityDao;

  private volatile MySalutationDao _mySalutationDao;

  private volatile MartialStatusDao _martialStatusDao;

  private volatile RelationTypeDao _relationTypeDao;

  private volatile MyNetworkRequestOptimizerDao _myNetworkRequestOptimizerDao;

  private volatile PatientInformationDao _patientInformationDao;

  private volatile RecentDoctorsDao _recentDoctorsDao;

  private volatile BasicPatientDetailsDao _basicPatientDetailsDao;

  private volatile MyTimelineDao _myTimelineDao;

  private volatile BillDetailsDao _billDetailsDao;

  private volatile DoctorContactInfoDao _doctorContactInfoDao;

  private volatile HospitalContactDao _hospitalContactDao;

  private volatile MenuSettingDao _menuSettingDao;

  private volatile AppointmentModelDao _appointmentModelDao;

  private volatile AppDynamicParameterDao _appDynamicParameterDao;

  private volatile LabAndDiagnosticResultsDao _labAndDiagnosticResultsDao;

  private volatile PrescriptionDao _prescriptionDao;

  private volatile NewAllResultsDao _newAllResultsDao;

  private volatile DoctorNameWithoutSalutationDao _doctorNameWithoutSalutationDao;

  private volatile PendingPaymentDao _pendingPaymentDao;

  private volatile AppointmentClassDao _appointmentClassDao;

  private volatile CompanyDao _companyDao;

  private volatile CallDao _callDao;

  private volatile TimeSlotClassVisibilityDao _timeSlotClassVisibilityDao;

  /**
   * Room calls this while building the database. It wraps the schema delegate in a RoomOpenHelper
   * callback and asks the configured factory for the helper that owns the file. No SQL runs here:
   * the delegate methods run later, when the first readable or writable database is requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 29. When the file holds a lower version, RoomOpenHelper
    // runs the configured migrations or, if the builder allows it, falls back to dropAllTables
    // followed by createAllTables. The two strings after the delegate are the identity hash and
    // legacy hash. RoomOpenHelper compares them with the row stored in room_master_table, so a
    // schema that changed without a version bump is detected when the file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      // Runs on a new file, and again after dropAllTables during a destructive migration. Every
      // statement is guarded by IF NOT EXISTS, so running it over tables that already exist leaves
      // their rows alone. Column names, SQL types, NOT NULL flags, key order and index names here
      // must match onValidateSchema exactly, or the next validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the pair (idoc_id, icompany_id); both are INTEGER NOT NULL because they form
        // the key, while every other column may hold NULL. lastUpdatedTimeMills is a nullable
        // INTEGER, so a row written without a timestamp reads back as NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctors_table` (`cDocName` TEXT, `DeptName` TEXT, `ddob` TEXT, `cdesignation` TEXT, `ccompany_name` TEXT, `icompany_id` INTEGER NOT NULL, `idoc_id` INTEGER NOT NULL, `imgdocprofilepath` TEXT, `mhcdoctor` INTEGER, `WorkingDays` TEXT, `idept_id` INTEGER, `lastUpdatedTimeMills` INTEGER, `AVAILABLE_DAYS` TEXT, PRIMARY KEY(`idoc_id`, `icompany_id`))");
        // This index is unique on idoc_id alone, which is stricter than the two-column key. A row
        // whose idoc_id already exists under another icompany_id breaks this index even though the
        // key pair is new. For example, rows (idoc_id 7, company 1) and (idoc_id 7, company 2)
        // cannot both be stored.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctors_table_idoc_id` ON `doctors_table` (`idoc_id`)");
        // A non-unique lookup index, so queries filtered by icompany_id need not scan the whole
        // table; any number of doctors may share one company id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_doctors_table_icompany_id` ON `doctors_table` (`icompany_id`)");
        // Single INTEGER key id. The unique index created next covers the same column, so writes
        // update both the key and the index, and validation expects the index by that exact name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `department_table` (`id` INTEGER NOT NULL, `name` TEXT, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_department_table_id` ON `department_table` (`id`)");
        // Rows are keyed by iOnlineUsrRegLst_id, not by patid, which is a nullable INTEGER. Two
        // rows may therefore carry the same patid or none at all, while iOnlineUsrRegLst_id must
        // be present and distinct.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_patient_list` (`patid` INTEGER, `RegNo` TEXT, `PatName` TEXT, `DisDetails` TEXT, `cUser_Photo_Path` TEXT, `dobyear` TEXT, `iCompany_id` INTEGER, `iOnlineUsrRegLst_id` INTEGER NOT NULL, `isVerified` INTEGER, `cmobile` TEXT, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`iOnlineUsrRegLst_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_my_patient_list_iOnlineUsrRegLst_id` ON `my_patient_list` (`iOnlineUsrRegLst_id`)");
        // Unlike the salutation and marital-status tables, city_table has no lastUpdatedTimeMills
        // column, so its rows carry no fetch time. It holds both a name and a City text column
        // beside the INTEGER key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_table` (`id` INTEGER NOT NULL, `name` TEXT, `City` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_city_table_id` ON `city_table` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `salutation_table` (`id` INTEGER NOT NULL, `name` TEXT, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_salutation_table_id` ON `salutation_table` (`id`)");
        // The key id is TEXT NOT NULL. Because of TEXT affinity, a numeric value written to id is
        // stored as text, for example 1 becomes '1'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `martial_status_table` (`id` TEXT NOT NULL, `name` TEXT, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_martial_status_table_id` ON `martial_status_table` (`id`)");
        // rid is the INTEGER key, and a separate nullable TEXT id column sits beside it.
        // Uniqueness is enforced only on rid, so two rows may share the same id text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relationship_type_table` (`rid` INTEGER NOT NULL, `id` TEXT, `name` TEXT, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`rid`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_relationship_type_table_rid` ON `relationship_type_table` (`rid`)");
        // id is AUTOINCREMENT, so SQLite keeps its counter in sqlite_sequence and never reuses an
        // id from a deleted row. lastRequestHitTime and wasSuccessful are nullable INTEGERs, so a
        // row may exist for a code before either is known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_optimizer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request_code` INTEGER NOT NULL, `lastRequestHitTime` INTEGER, `wasSuccessful` INTEGER)");
        // Unique on request_code, so the table holds at most one row per request code even though
        // id is the key. A second insert for the same code fails or replaces the row, depending on
        // the conflict strategy of the DAO statement.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_request_optimizer_request_code` ON `request_optimizer` (`request_code`)");
        // Keyed by PatId. RegNo is nullable TEXT but made unique by the next index. Columns such
        // as bNew, ERPatient and bDead are nullable INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patient_information` (`PatId` INTEGER NOT NULL, `RegNo` TEXT, `PatName` TEXT, `Age` TEXT, `cSex` TEXT, `DocName` TEXT, `AdmitDate` TEXT, `DOB` TEXT, `OPID` INTEGER, `IPID` INTEGER, `PatAddr` TEXT, `email` TEXT, `city` TEXT, `cMobile` TEXT, `iDocId` INTEGER, `iopregno` TEXT, `DisDate` TEXT, `bNew` INTEGER, `createdt` TEXT, `iAge` INTEGER, `ERPatient` INTEGER, `bDead` INTEGER, `Bedid` INTEGER, `AdmitDocid` INTEGER, `BillHeaderid` INTEGER, PRIMARY KEY(`PatId`))");
        // SQLite unique indexes treat NULLs as distinct, so any number of rows may have a NULL
        // RegNo. Two rows with the same non-null RegNo under different PatId values conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_patient_information_RegNo` ON `patient_information` (`RegNo`)");
        // The primary key already forbids duplicate PatId values, so this index adds no new rule.
        // It still has to exist, because onValidateSchema expects it by name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_patient_information_PatId` ON `patient_information` (`PatId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_docs` (`iDoc_id` INTEGER NOT NULL, `cDocName` TEXT, PRIMARY KEY(`iDoc_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_docs_iDoc_id` ON `recent_docs` (`iDoc_id`)");
        // Keyed by iReg_No as TEXT NOT NULL. iPat_id is also TEXT here, so numbers written to it
        // are stored with text affinity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `basic_patient_info_for_add_patient` (`iReg_No` TEXT NOT NULL, `cSal` TEXT, `cpat_name` TEXT, `cSex` TEXT, `age` TEXT, `dDob` TEXT, `cMarital_St` TEXT, `cPat_Relation` TEXT, `cRelationName` TEXT, `cMobile` TEXT, `Email` TEXT, `cCity` TEXT, `State` TEXT, `iPat_id` TEXT, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`iReg_No`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_basic_patient_info_for_add_patient_iReg_No` ON `basic_patient_info_for_add_patient` (`iReg_No`)");
        // my_timeline uses patid as its only key, so the table holds one row per patid value; a
        // second row for the same patid conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_timeline` (`patid` TEXT NOT NULL, `iReg_No` TEXT, `IPNO` TEXT, `PatientName` TEXT, `Dt` TEXT, `OPCollection` TEXT, `IPCollection` TEXT, `PharmacyCollection` TEXT, `TotalCollection` TEXT, `monthyear` TEXT, `monthdate` TEXT, `dayname` TEXT, `timebgcolor` TEXT, `timeicon` TEXT, PRIMARY KEY(`patid`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_my_timeline_patid` ON `my_timeline` (`patid`)");
        // bill_details is keyed by bill_no alone. The collection columns are TEXT, so ordering by
        // them in SQL is lexical: '100' sorts before '20'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bill_details` (`bill_no` TEXT NOT NULL, `iReg_no` TEXT, `IPNO` TEXT, `patientname` TEXT, `dt` TEXT, `OPCollection` TEXT, `IPCollection` TEXT, `PharmacyCollection` TEXT, PRIMARY KEY(`bill_no`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bill_details_bill_no` ON `bill_details` (`bill_no`)");
        // DocId is the TEXT key here, whereas doctors_table keys doctors by an INTEGER idoc_id.
        // iDept_id is TEXT here but INTEGER as idept_id in doctors_table, so a value copied
        // between the two tables changes storage class with the column affinity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_contact_info` (`imgdocprofilepath` TEXT, `WorkingDays` TEXT, `cDocName` TEXT, `cDept_Name` TEXT, `cDesignation` TEXT, `iDept_id` TEXT, `cDisplayDetail` TEXT, `DocId` TEXT NOT NULL, `DocName` TEXT, `Qual` TEXT, `DocPhone` TEXT, PRIMARY KEY(`DocId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doc_contact_info_DocId` ON `doc_contact_info` (`DocId`)");
        // Keyed by LocContId. LocId is a nullable INTEGER with no index, so filtering on LocId
        // scans the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hospital_contact_numbers` (`LocContId` INTEGER NOT NULL, `LocId` INTEGER, `DisName` TEXT, `ContactNo` TEXT, `EmrgcyNo` TEXT, PRIMARY KEY(`LocContId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hospital_contact_numbers_LocContId` ON `hospital_contact_numbers` (`LocContId`)");
        // Maps an INTEGER menuKey to a nullable INTEGER visibility, with one row per key because
        // menuKey is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_settings` (`menuKey` INTEGER NOT NULL, `visibility` INTEGER, PRIMARY KEY(`menuKey`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_menu_settings_menuKey` ON `menu_settings` (`menuKey`)");
        // appointment_list is keyed by TRegId as TEXT. scheduledDateObject is its only INTEGER
        // column and sits beside the text date columns SchDt, BookDt and OPDt, so SQL ordering by
        // date can use the INTEGER column rather than comparing text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appointment_list` (`TRegId` TEXT NOT NULL, `RegNo` TEXT, `RegDt` TEXT, `Patient` TEXT, `DocName` TEXT, `Addr` TEXT, `City` TEXT, `Contact` TEXT, `SchDt` TEXT, `SchNo` TEXT, `RegType` TEXT, `RegTypeImg` TEXT, `cPat_Name` TEXT, `Paid` TEXT, `BillNo` TEXT, `PatInEMR` TEXT, `BookDt` TEXT, `OPDt` TEXT, `STATUS` TEXT, `RaisedStatus` TEXT, `AuthNo` TEXT, `scheduledDateObject` INTEGER, PRIMARY KEY(`TRegId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_appointment_list_TRegId` ON `appointment_list` (`TRegId`)");
        // Non-unique, so several appointments may share one RegNo; it speeds lookups by
        // registration number.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appointment_list_RegNo` ON `appointment_list` (`RegNo`)");
        // No CREATE INDEX follows for app_dynamic_params, so lookups go through the appDynamicId
        // key only; onValidateSchema accordingly expects an empty index set for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_dynamic_params` (`appDynamicId` INTEGER NOT NULL, `dynamicContent` TEXT, PRIMARY KEY(`appDynamicId`))");
        // The primary key is the triple (iEmr_Order_dtl_id, resultstatus, Reqno), so the same
        // order detail may appear once per status and request number. All three are TEXT NOT NULL,
        // and isHtmlResult is INTEGER NOT NULL, so an insert lacking any of them fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `all_lab_and_diag_results` (`iEmr_Order_dtl_id` TEXT NOT NULL, `OrderDate` TEXT, `ProcName` TEXT, `status` TEXT, `Resultval` TEXT, `Lowval` TEXT, `Highval` TEXT, `HealthMark` TEXT, `Reqno` TEXT NOT NULL, `prestime` TEXT, `doctorname` TEXT, `procid` TEXT, `statuscolor` TEXT, `progresscolor` TEXT, `progresspercentage` TEXT, `progressicon` TEXT, `progressstatus` TEXT, `daymonth` TEXT, `year` TEXT, `headerdate` TEXT, `resultvalue` TEXT, `isHtmlResult` INTEGER NOT NULL, `resultstatus` TEXT NOT NULL, `patientIdSelected` TEXT, `timestampOrderBy` INTEGER, `imgSrcHtml` TEXT, PRIMARY KEY(`iEmr_Order_dtl_id`, `resultstatus`, `Reqno`))");
        // Three separate single-column indexes on iEmr_Order_dtl_id, doctorname and resultstatus
        // follow. None is unique, so they only speed filtering and never reject rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_all_lab_and_diag_results_iEmr_Order_dtl_id` ON `all_lab_and_diag_results` (`iEmr_Order_dtl_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_all_lab_and_diag_results_doctorname` ON `all_lab_and_diag_results` (`doctorname`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_all_lab_and_diag_results_resultstatus` ON `all_lab_and_diag_results` (`resultstatus`)");
        // prescription_detail has 35 columns keyed by iEmr_Meds_id. patientIdReference is nullable
        // TEXT without an index, so filtering medicines by patient scans the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescription_detail` (`iEmr_Meds_id` INTEGER NOT NULL, `iEmr_Pres_No` INTEGER, `sort` INTEGER, `iEmr_Pres_id` INTEGER, `ReviewDate` TEXT, `MedsDate` TEXT, `MedsDateTime` TEXT, `iDrug_Brand_id` INTEGER, `ddate` TEXT, `DrugBrand` TEXT, `Dose` TEXT, `Unit` TEXT, `MedsForm` TEXT, `bMedsActive` INTEGER, `bPRN` TEXT, `Frequency` INTEGER, `cDrug_Freq` TEXT, `iQty` INTEGER, `MedsOrderByDate` TEXT, `iDays_Prescribe` TEXT, `iDays_Prescribes` TEXT, `iPrescribed_Doc_id` INTEGER, `PresDoc` TEXT, `MedsStatus` INTEGER, `MedStaImg` TEXT, `iReview_Days` INTEGER, `MedsNoteType` INTEGER, `StrName` TEXT, `MedsRemarks` TEXT, `PresREmarks` TEXT, `OrdersetMeds` INTEGER, `MedsUser` INTEGER, `OrdersetName` TEXT, `RouteAdm` TEXT, `patientIdReference` TEXT, PRIMARY KEY(`iEmr_Meds_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prescription_detail_iEmr_Meds_id` ON `prescription_detail` (`iEmr_Meds_id`)");
        // new_all_result_model has 53 columns keyed by (TaskDtlid, Grouptype, companyIdOfPatient)
        // in that order. typeOfResult and showPrintIcon are INTEGER NOT NULL as well, so every
        // insert must supply them, while all other columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `new_all_result_model` (`sort` INTEGER, `coln` TEXT, `col1` TEXT, `col2` TEXT, `col3` TEXT, `OrderByDate` TEXT, `type` TEXT, `Orderno` TEXT, `Physican` TEXT, `Status` TEXT, `Matrix` TEXT, `OStatus` TEXT, `tabresult` TEXT, `title` TEXT, `Imag` TEXT, `LabProId` TEXT, `LabOddt` TEXT, `NormalRange` TEXT, `Patid` INTEGER, `iProcGroupId` TEXT, `bFrontOfficeApproval` TEXT, `MDNbstatus` TEXT, `MIPbactive` TEXT, `MDNiOrder_Type` TEXT, `MOPbactive` TEXT, `CompName` TEXT, `Resultval` TEXT, `Resultpath` TEXT, `cUser` TEXT, `DeptName` TEXT, `Phrname` TEXT, `ReqQty` TEXT, `PendgQty` TEXT, `IssQty` TEXT, `RejQty` TEXT, `AB` TEXT, `cFreqtitle` TEXT, `Cmtstitle` TEXT, `Deptcode` TEXT, `Docname` TEXT, `Pharmacyname` TEXT, `RTaskid` TEXT, `ROrderid` TEXT, `RGprintType` TEXT, `NumericAbnormal` TEXT, `RESULT` TEXT, `OrderDtlid` TEXT, `companyIdOfPatient` TEXT NOT NULL, `TaskDtlid` INTEGER NOT NULL, `Grouptype` TEXT NOT NULL, `typeOfResult` INTEGER NOT NULL, `showPrintIcon` INTEGER NOT NULL, `lastUpdatedTimeMills` INTEGER, PRIMARY KEY(`TaskDtlid`, `Grouptype`, `companyIdOfPatient`))");
        // Six non-unique single-column indexes follow. TaskDtlid is also the first key column, so
        // the key's own index already serves lookups on it. Validation expects this one by name,
        // so it cannot be removed alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_new_all_result_model_TaskDtlid` ON `new_all_result_model` (`TaskDtlid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_new_all_result_model_Docname` ON `new_all_result_model` (`Docname`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_new_all_result_model_type` ON `new_all_result_model` (`type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_new_all_result_model_Patid` ON `new_all_result_model` (`Patid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_new_all_result_model_Grouptype` ON `new_all_result_model` (`Grouptype`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_new_all_result_model_companyIdOfPatient` ON `new_all_result_model` (`companyIdOfPatient`)");
        // Keyed by (docid, patientId), so the same doctor appears once for each patient. For
        // example, docid 5 with patientId 10 and docid 5 with patientId 11 are two separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_names_withoug_salut` (`docid` INTEGER NOT NULL, `doctorname` TEXT, `patientId` INTEGER NOT NULL, PRIMARY KEY(`docid`, `patientId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_names_withoug_salut_docid` ON `doc_names_withoug_salut` (`docid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_names_withoug_salut_patientId` ON `doc_names_withoug_salut` (`patientId`)");
        // Keyed by (TransId, patientId), with TransId as INTEGER and patientId as TEXT NOT NULL,
        // so the same transaction id can be stored once per patient.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_pending_bills` (`BType` TEXT, `TransId` INTEGER NOT NULL, `RegNo` TEXT, `BillNo` TEXT, `BillDate` TEXT, `PatName` TEXT, `BillAmount` TEXT, `PayLink` TEXT, `lastUpdatedTimeMills` INTEGER, `patientId` TEXT NOT NULL, PRIMARY KEY(`TransId`, `patientId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_pending_bills_TransId` ON `payment_pending_bills` (`TransId`)");
        // appointment_class is keyed by iMast_Class_Id alone, so a class id can be stored for only
        // one doctorIdSelected at a time. Saving the same class for a second doctor conflicts with
        // the first row or replaces it, depending on the DAO's conflict strategy. Its timestamp
        // column is named lastUpdatedTime rather than lastUpdatedTimeMills.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appointment_class` (`iMast_Class_Id` INTEGER NOT NULL, `cClass_ShortName` TEXT, `cClass_Description` TEXT, `cRemarks` TEXT, `idefaultClass_flg` INTEGER, `icharge_flag` INTEGER, `doctorIdSelected` INTEGER NOT NULL, `lastUpdatedTime` INTEGER, PRIMARY KEY(`iMast_Class_Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appointment_class_iMast_Class_Id` ON `appointment_class` (`iMast_Class_Id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appointment_class_doctorIdSelected` ON `appointment_class` (`doctorIdSelected`)");
        // companies is keyed by id, and cComp_ApiUrl is a nullable TEXT column beside the two name
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `companies` (`id` INTEGER NOT NULL, `cCompany_Name` TEXT, `name` TEXT, `cComp_ApiUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_companies_id` ON `companies` (`id`)");
        // call_list declares id as INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so id is
        // the rowid. Inserting NULL for id makes SQLite assign the next number, and ids of deleted
        // rows are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `DisName` TEXT, `ContactNo` TEXT, `EmrgcyNo` TEXT)");
        // timeslot_class_visibility has an INTEGER key id and a nullable INTEGER
        // bClass_Required_Doctor_Appointment, with no extra index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timeslot_class_visibility` (`id` INTEGER NOT NULL, `bClass_Required_Doctor_Appointment` INTEGER, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is absent from dropAllTables, the invalidation tracker and
        // clearAllTables, so its row survives both a destructive drop and a full clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row holding the identity hash, the
        // same literal passed as the first hash to RoomOpenHelper below. If the entities change,
        // this literal and that argument must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '784b5186de7c86ba761167e8cb5c5ffd')");
      }

      // Drops all 27 entity tables, and their indexes go with them. RoomOpenHelper calls this in a
      // destructive migration, then calls createAllTables. room_master_table stays, and
      // createAllTables later overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, so the drops can run in any order without one table
        // blocking another.
        _db.execSQL("DROP TABLE IF EXISTS `doctors_table`");
        _db.execSQL("DROP TABLE IF EXISTS `department_table`");
        _db.execSQL("DROP TABLE IF EXISTS `my_patient_list`");
        _db.execSQL("DROP TABLE IF EXISTS `city_table`");
        _db.execSQL("DROP TABLE IF EXISTS `salutation_table`");
        _db.execSQL("DROP TABLE IF EXISTS `martial_status_table`");
        _db.execSQL("DROP TABLE IF EXISTS `relationship_type_table`");
        _db.execSQL("DROP TABLE IF EXISTS `request_optimizer`");
        _db.execSQL("DROP TABLE IF EXISTS `patient_information`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_docs`");
        _db.execSQL("DROP TABLE IF EXISTS `basic_patient_info_for_add_patient`");
        _db.execSQL("DROP TABLE IF EXISTS `my_timeline`");
        _db.execSQL("DROP TABLE IF EXISTS `bill_details`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_contact_info`");
        _db.execSQL("DROP TABLE IF EXISTS `hospital_contact_numbers`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `appointment_list`");
        _db.execSQL("DROP TABLE IF EXISTS `app_dynamic_params`");
        _db.execSQL("DROP TABLE IF EXISTS `all_lab_and_diag_results`");
        _db.execSQL("DROP TABLE IF EXISTS `prescription_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `new_all_result_model`");
        _db.execSQL("DROP TABLE IF EXISTS `doc_names_withoug_salut`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_pending_bills`");
        _db.execSQL("DROP TABLE IF EXISTS `appointment_class`");
        _db.execSQL("DROP TABLE IF EXISTS `companies`");
        _db.execSQL("DROP TABLE IF EXISTS `call_list`");
        _db.execSQL("DROP TABLE IF EXISTS `timeslot_class_visibility`");
        // Builder callbacks are told after the drops, while the file holds no entity tables.
        // mCallbacks is null when the builder registered none, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to builder callbacks, in
      // registration order. Rows that callbacks insert therefore land in tables that already
      // exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited field, so later queries and transactions on
        // this database go through it.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection before any builder callback runs, so
        // the tracker is ready by the time callback code touches the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes the triggers Room uses to keep
      // FTS tables in sync, so migration steps run without them in place.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no extra steps run after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables one at a time, in the same order as createAllTables, and returns at the
      // first mismatch, so a report names only the first bad table. Each check builds the expected
      // TableInfo and compares it with TableInfo.read, which inspects the live file. A false
      // result makes RoomOpenHelper raise an error, so the database does not open with a wrong
      // layout.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes the name, SQL type, notNull flag, position in the primary
        // key (0 when outside it) and default value. The map's initial capacity equals this
        // table's 13 columns.
        final HashMap<String, TableInfo.Column> _columnsDoctorsTable = new HashMap<String, TableInfo.Column>(13);
        _columnsDoctorsTable.put("cDocName", new TableInfo.Column("cDocName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("DeptName", new TableInfo.Column("DeptName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("ddob", new TableInfo.Column("ddob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("cdesignation", new TableInfo.Column("cdesignation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("ccompany_name", new TableInfo.Column("ccompany_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // icompany_id has key position 2 and idoc_id has position 1, matching PRIMARY KEY(idoc_id,
        // icompany_id). Swapping the order in the CREATE statement without swapping these numbers
        // makes validation fail.
        _columnsDoctorsTable.put("icompany_id", new TableInfo.Column("icompany_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("idoc_id", new TableInfo.Column("idoc_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("imgdocprofilepath", new TableInfo.Column("imgdocprofilepath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("mhcdoctor", new TableInfo.Column("mhcdoctor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("WorkingDays", new TableInfo.Column("WorkingDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("idept_id", new TableInfo.Column("idept_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctorsTable.put("AVAILABLE_DAYS", new TableInfo.Column("AVAILABLE_DAYS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No entity declares foreign keys, so every table is compared against an empty set. A
        // foreign key added to a CREATE statement would need a matching entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorsTable = new HashSet<TableInfo.Index>(2);
        // Each index entry gives the name, the unique flag and the column list. The name must
        // equal the one in createAllTables, because index names take part in the comparison.
        _indicesDoctorsTable.add(new TableInfo.Index("index_doctors_table_idoc_id", true, Arrays.asList("idoc_id")));
        _indicesDoctorsTable.add(new TableInfo.Index("index_doctors_table_icompany_id", false, Arrays.asList("icompany_id")));
        final TableInfo _infoDoctorsTable = new TableInfo("doctors_table", _columnsDoctorsTable, _foreignKeysDoctorsTable, _indicesDoctorsTable);
        // Reads the table as it exists in the file. A missing table reads back with no columns and
        // so never matches the expected layout.
        final TableInfo _existingDoctorsTable = TableInfo.read(_db, "doctors_table");
        // The comparison covers table name, columns, foreign keys and indices, so a differing
        // column type, NOT NULL flag or key position fails it.
        if (! _infoDoctorsTable.equals(_existingDoctorsTable)) {
          // The message names the entity class and prints both layouts, so a failure shows exactly
          // which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "doctors_table(com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse).\n"
                  + " Expected:\n" + _infoDoctorsTable + "\n"
                  + " Found:\n" + _existingDoctorsTable);
        }
        // department_table expects three columns with only id NOT NULL at key position 1, and one
        // unique index on id.
        final HashMap<String, TableInfo.Column> _columnsDepartmentTable = new HashMap<String, TableInfo.Column>(3);
        _columnsDepartmentTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartmentTable.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepartmentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepartmentTable = new HashSet<TableInfo.Index>(1);
        _indicesDepartmentTable.add(new TableInfo.Index("index_department_table_id", true, Arrays.asList("id")));
        final TableInfo _infoDepartmentTable = new TableInfo("department_table", _columnsDepartmentTable, _foreignKeysDepartmentTable, _indicesDepartmentTable);
        final TableInfo _existingDepartmentTable = TableInfo.read(_db, "department_table");
        if (! _infoDepartmentTable.equals(_existingDepartmentTable)) {
          return new RoomOpenHelper.ValidationResult(false, "department_table(com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse).\n"
                  + " Expected:\n" + _infoDepartmentTable + "\n"
                  + " Found:\n" + _existingDepartmentTable);
        }
        // Only iOnlineUsrRegLst_id is expected NOT NULL; patid, like the other ten columns, is
        // expected nullable at position 0.
        final HashMap<String, TableInfo.Column> _columnsMyPatientList = new HashMap<String, TableInfo.Column>(11);
        _columnsMyPatientList.put("patid", new TableInfo.Column("patid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("RegNo", new TableInfo.Column("RegNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("PatName", new TableInfo.Column("PatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("DisDetails", new TableInfo.Column("DisDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("cUser_Photo_Path", new TableInfo.Column("cUser_Photo_Path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("dobyear", new TableInfo.Column("dobyear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("iCompany_id", new TableInfo.Column("iCompany_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("iOnlineUsrRegLst_id", new TableInfo.Column("iOnlineUsrRegLst_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("cmobile", new TableInfo.Column("cmobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyPatientList.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyPatientList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyPatientList = new HashSet<TableInfo.Index>(1);
        _indicesMyPatientList.add(new TableInfo.Index("index_my_patient_list_iOnlineUsrRegLst_id", true, Arrays.asList("iOnlineUsrRegLst_id")));
        final TableInfo _infoMyPatientList = new TableInfo("my_patient_list", _columnsMyPatientList, _foreignKeysMyPatientList, _indicesMyPatientList);
        final TableInfo _existingMyPatientList = TableInfo.read(_db, "my_patient_list");
        if (! _infoMyPatientList.equals(_existingMyPatientList)) {
          return new RoomOpenHelper.ValidationResult(false, "my_patient_list(com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse).\n"
                  + " Expected:\n" + _infoMyPatientList + "\n"
                  + " Found:\n" + _existingMyPatientList);
        }
        // city_table expects three columns, matching the CREATE statement that has no
        // lastUpdatedTimeMills.
        final HashMap<String, TableInfo.Column> _columnsCityTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCityTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityTable.put("City", new TableInfo.Column("City", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityTable = new HashSet<TableInfo.Index>(1);
        _indicesCityTable.add(new TableInfo.Index("index_city_table_id", true, Arrays.asList("id")));
        final TableInfo _infoCityTable = new TableInfo("city_table", _columnsCityTable, _foreignKeysCityTable, _indicesCityTable);
        final TableInfo _existingCityTable = TableInfo.read(_db, "city_table");
        if (! _infoCityTable.equals(_existingCityTable)) {
          return new RoomOpenHelper.ValidationResult(false, "city_table(com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity).\n"
                  + " Expected:\n" + _infoCityTable + "\n"
                  + " Found:\n" + _existingCityTable);
        }
        // salutation_table expects the same shape as department_table: an INTEGER key id, nullable
        // name and timestamp, and a unique index on id.
        final HashMap<String, TableInfo.Column> _columnsSalutationTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSalutationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalutationTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalutationTable.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSalutationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSalutationTable = new HashSet<TableInfo.Index>(1);
        _indicesSalutationTable.add(new TableInfo.Index("index_salutation_table_id", true, Arrays.asList("id")));
        final TableInfo _infoSalutationTable = new TableInfo("salutation_table", _columnsSalutationTable, _foreignKeysSalutationTable, _indicesSalutationTable);
        final TableInfo _existingSalutationTable = TableInfo.read(_db, "salutation_table");
        if (! _infoSalutationTable.equals(_existingSalutationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "salutation_table(com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation).\n"
                  + " Expected:\n" + _infoSalutationTable + "\n"
                  + " Found:\n" + _existingSalutationTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMartialStatusTable = new HashMap<String, TableInfo.Column>(3);
        // id is expected as TEXT with key position 1. Turning the entity's id into an integer type
        // would require changing both this entry and the CREATE statement.
        _columnsMartialStatusTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMartialStatusTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMartialStatusTable.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMartialStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMartialStatusTable = new HashSet<TableInfo.Index>(1);
        _indicesMartialStatusTable.add(new TableInfo.Index("index_martial_status_table_id", true, Arrays.asList("id")));
        final TableInfo _infoMartialStatusTable = new TableInfo("martial_status_table", _columnsMartialStatusTable, _foreignKeysMartialStatusTable, _indicesMartialStatusTable);
        final TableInfo _existingMartialStatusTable = TableInfo.read(_db, "martial_status_table");
        if (! _infoMartialStatusTable.equals(_existingMartialStatusTable)) {
          return new RoomOpenHelper.ValidationResult(false, "martial_status_table(com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus).\n"
                  + " Expected:\n" + _infoMartialStatusTable + "\n"
                  + " Found:\n" + _existingMartialStatusTable);
        }
        // rid is the expected key at position 1, and id is expected as a nullable TEXT column
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsRelationshipTypeTable = new HashMap<String, TableInfo.Column>(4);
        _columnsRelationshipTypeTable.put("rid", new TableInfo.Column("rid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipTypeTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipTypeTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipTypeTable.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelationshipTypeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelationshipTypeTable = new HashSet<TableInfo.Index>(1);
        _indicesRelationshipTypeTable.add(new TableInfo.Index("index_relationship_type_table_rid", true, Arrays.asList("rid")));
        final TableInfo _infoRelationshipTypeTable = new TableInfo("relationship_type_table", _columnsRelationshipTypeTable, _foreignKeysRelationshipTypeTable, _indicesRelationshipTypeTable);
        final TableInfo _existingRelationshipTypeTable = TableInfo.read(_db, "relationship_type_table");
        if (! _infoRelationshipTypeTable.equals(_existingRelationshipTypeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "relationship_type_table(com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType).\n"
                  + " Expected:\n" + _infoRelationshipTypeTable + "\n"
                  + " Found:\n" + _existingRelationshipTypeTable);
        }
        // request_optimizer expects four columns and one unique index on request_code.
        final HashMap<String, TableInfo.Column> _columnsRequestOptimizer = new HashMap<String, TableInfo.Column>(4);
        _columnsRequestOptimizer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // request_code is expected NOT NULL but at position 0, so it is outside the key; its
        // uniqueness comes only from the index added below.
        _columnsRequestOptimizer.put("request_code", new TableInfo.Column("request_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestOptimizer.put("lastRequestHitTime", new TableInfo.Column("lastRequestHitTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestOptimizer.put("wasSuccessful", new TableInfo.Column("wasSuccessful", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestOptimizer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestOptimizer = new HashSet<TableInfo.Index>(1);
        _indicesRequestOptimizer.add(new TableInfo.Index("index_request_optimizer_request_code", true, Arrays.asList("request_code")));
        final TableInfo _infoRequestOptimizer = new TableInfo("request_optimizer", _columnsRequestOptimizer, _foreignKeysRequestOptimizer, _indicesRequestOptimizer);
        final TableInfo _existingRequestOptimizer = TableInfo.read(_db, "request_optimizer");
        if (! _infoRequestOptimizer.equals(_existingRequestOptimizer)) {
          return new RoomOpenHelper.ValidationResult(false, "request_optimizer(com.garneza.backbone.patientportal.mvvm.network.MyRequestOptimizer).\n"
                  + " Expected:\n" + _infoRequestOptimizer + "\n"
                  + " Found:\n" + _existingRequestOptimizer);
        }
        // patient_information expects 25 columns with only PatId NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPatientInformation = new HashMap<String, TableInfo.Column>(25);
        _columnsPatientInformation.put("PatId", new TableInfo.Column("PatId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("RegNo", new TableInfo.Column("RegNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("PatName", new TableInfo.Column("PatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("Age", new TableInfo.Column("Age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("cSex", new TableInfo.Column("cSex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("DocName", new TableInfo.Column("DocName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("AdmitDate", new TableInfo.Column("AdmitDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("DOB", new TableInfo.Column("DOB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("OPID", new TableInfo.Column("OPID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("IPID", new TableInfo.Column("IPID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("PatAddr", new TableInfo.Column("PatAddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("cMobile", new TableInfo.Column("cMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("iDocId", new TableInfo.Column("iDocId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("iopregno", new TableInfo.Column("iopregno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("DisDate", new TableInfo.Column("DisDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("bNew", new TableInfo.Column("bNew", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("createdt", new TableInfo.Column("createdt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("iAge", new TableInfo.Column("iAge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("ERPatient", new TableInfo.Column("ERPatient", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("bDead", new TableInfo.Column("bDead", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("Bedid", new TableInfo.Column("Bedid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("AdmitDocid", new TableInfo.Column("AdmitDocid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatientInformation.put("BillHeaderid", new TableInfo.Column("BillHeaderid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientInformation = new HashSet<TableInfo.Index>(2);
        // Two unique indices are expected, on RegNo and on PatId; both names must exist in the
        // file for this table to pass.
        _indicesPatientInformation.add(new TableInfo.Index("index_patient_information_RegNo", true, Arrays.asList("RegNo")));
        _indicesPatientInformation.add(new TableInfo.Index("index_patient_information_PatId", true, Arrays.asList("PatId")));
        final TableInfo _infoPatientInformation = new TableInfo("patient_information", _columnsPatientInformation, _foreignKeysPatientInformation, _indicesPatientInformation);
        final TableInfo _existingPatientInformation = TableInfo.read(_db, "patient_information");
        if (! _infoPatientInformation.equals(_existingPatientInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "patient_information(com.garneza.backbone.patientportal.mvvm.model.PatientDetails).\n"
                  + " Expected:\n" + _infoPatientInformation + "\n"
                  + " Found:\n" + _existingPatientInformation);
        }
        // recent_docs expects just two columns, the INTEGER key iDoc_id and a nullable cDocName.
        final HashMap<String, TableInfo.Column> _columnsRecentDocs = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentDocs.put("iDoc_id", new TableInfo.Column("iDoc_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentDocs.put("cDocName", new TableInfo.Column("cDocName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentDocs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentDocs = new HashSet<TableInfo.Index>(1);
        _indicesRecentDocs.add(new TableInfo.Index("index_recent_docs_iDoc_id", true, Arrays.asList("iDoc_id")));
        final TableInfo _infoRecentDocs = new TableInfo("recent_docs", _columnsRecentDocs, _foreignKeysRecentDocs, _indicesRecentDocs);
        final TableInfo _existingRecentDocs = TableInfo.read(_db, "recent_docs");
        if (! _infoRecentDocs.equals(_existingRecentDocs)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_docs(com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse).\n"
                  + " Expected:\n" + _infoRecentDocs + "\n"
                  + " Found:\n" + _existingRecentDocs);
        }
        // basic_patient_info_for_add_patient expects 15 columns, and only iReg_No is NOT NULL, as
        // TEXT at key position 1.
        final HashMap<String, TableInfo.Column> _columnsBasicPatientInfoForAddPatient = new HashMap<String, TableInfo.Column>(15);
        _columnsBasicPatientInfoForAddPatient.put("iReg_No", new TableInfo.Column("iReg_No", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cSal", new TableInfo.Column("cSal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cpat_name", new TableInfo.Column("cpat_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cSex", new TableInfo.Column("cSex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("dDob", new TableInfo.Column("dDob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cMarital_St", new TableInfo.Column("cMarital_St", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cPat_Relation", new TableInfo.Column("cPat_Relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cRelationName", new TableInfo.Column("cRelationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cMobile", new TableInfo.Column("cMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("cCity", new TableInfo.Column("cCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("State", new TableInfo.Column("State", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("iPat_id", new TableInfo.Column("iPat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicPatientInfoForAddPatient.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBasicPatientInfoForAddPatient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBasicPatientInfoForAddPatient = new HashSet<TableInfo.Index>(1);
        _indicesBasicPatientInfoForAddPatient.add(new TableInfo.Index("index_basic_patient_info_for_add_patient_iReg_No", true, Arrays.asList("iReg_No")));
        final TableInfo _infoBasicPatientInfoForAddPatient = new TableInfo("basic_patient_info_for_add_patient", _columnsBasicPatientInfoForAddPatient, _foreignKeysBasicPatientInfoForAddPatient, _indicesBasicPatientInfoForAddPatient);
        final TableInfo _existingBasicPatientInfoForAddPatient = TableInfo.read(_db, "basic_patient_info_for_add_patient");
        if (! _infoBasicPatientInfoForAddPatient.equals(_existingBasicPatientInfoForAddPatient)) {
          return new RoomOpenHelper.ValidationResult(false, "basic_patient_info_for_add_patient(com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails).\n"
                  + " Expected:\n" + _infoBasicPatientInfoForAddPatient + "\n"
                  + " Found:\n" + _existingBasicPatientInfoForAddPatient);
        }
        // my_timeline expects 14 columns, with patid as the TEXT key at position 1 and everything
        // else nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsMyTimeline = new HashMap<String, TableInfo.Column>(14);
        _columnsMyTimeline.put("patid", new TableInfo.Column("patid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("iReg_No", new TableInfo.Column("iReg_No", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("IPNO", new TableInfo.Column("IPNO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("PatientName", new TableInfo.Column("PatientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("Dt", new TableInfo.Column("Dt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("OPCollection", new TableInfo.Column("OPCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("IPCollection", new TableInfo.Column("IPCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("PharmacyCollection", new TableInfo.Column("PharmacyCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("TotalCollection", new TableInfo.Column("TotalCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("monthyear", new TableInfo.Column("monthyear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("monthdate", new TableInfo.Column("monthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("dayname", new TableInfo.Column("dayname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("timebgcolor", new TableInfo.Column("timebgcolor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeline.put("timeicon", new TableInfo.Column("timeicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyTimeline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyTimeline = new HashSet<TableInfo.Index>(1);
        _indicesMyTimeline.add(new TableInfo.Index("index_my_timeline_patid", true, Arrays.asList("patid")));
        final TableInfo _infoMyTimeline = new TableInfo("my_timeline", _columnsMyTimeline, _foreignKeysMyTimeline, _indicesMyTimeline);
        final TableInfo _existingMyTimeline = TableInfo.read(_db, "my_timeline");
        if (! _infoMyTimeline.equals(_existingMyTimeline)) {
          return new RoomOpenHelper.ValidationResult(false, "my_timeline(com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline).\n"
                  + " Expected:\n" + _infoMyTimeline + "\n"
                  + " Found:\n" + _existingMyTimeline);
        }
        // bill_details expects eight columns, with bill_no as the only NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsBillDetails = new HashMap<String, TableInfo.Column>(8);
        _columnsBillDetails.put("bill_no", new TableInfo.Column("bill_no", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("iReg_no", new TableInfo.Column("iReg_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("IPNO", new TableInfo.Column("IPNO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("patientname", new TableInfo.Column("patientname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("dt", new TableInfo.Column("dt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("OPCollection", new TableInfo.Column("OPCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("IPCollection", new TableInfo.Column("IPCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillDetails.put("PharmacyCollection", new TableInfo.Column("PharmacyCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillDetails = new HashSet<TableInfo.Index>(1);
        _indicesBillDetails.add(new TableInfo.Index("index_bill_details_bill_no", true, Arrays.asList("bill_no")));
        final TableInfo _infoBillDetails = new TableInfo("bill_details", _columnsBillDetails, _foreignKeysBillDetails, _indicesBillDetails);
        final TableInfo _existingBillDetails = TableInfo.read(_db, "bill_details");
        if (! _infoBillDetails.equals(_existingBillDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "bill_details(com.garneza.backbone.patientportal.mvvm.model.options.billing.BillDetails).\n"
                  + " Expected:\n" + _infoBillDetails + "\n"
                  + " Found:\n" + _existingBillDetails);
        }
        // doc_contact_info expects 11 columns, with DocId as the TEXT key even though it is listed
        // eighth; key position does not follow column order.
        final HashMap<String, TableInfo.Column> _columnsDocContactInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsDocContactInfo.put("imgdocprofilepath", new TableInfo.Column("imgdocprofilepath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("WorkingDays", new TableInfo.Column("WorkingDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("cDocName", new TableInfo.Column("cDocName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("cDept_Name", new TableInfo.Column("cDept_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("cDesignation", new TableInfo.Column("cDesignation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("iDept_id", new TableInfo.Column("iDept_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("cDisplayDetail", new TableInfo.Column("cDisplayDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("DocId", new TableInfo.Column("DocId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("DocName", new TableInfo.Column("DocName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("Qual", new TableInfo.Column("Qual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocContactInfo.put("DocPhone", new TableInfo.Column("DocPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocContactInfo = new HashSet<TableInfo.Index>(1);
        _indicesDocContactInfo.add(new TableInfo.Index("index_doc_contact_info_DocId", true, Arrays.asList("DocId")));
        final TableInfo _infoDocContactInfo = new TableInfo("doc_contact_info", _columnsDocContactInfo, _foreignKeysDocContactInfo, _indicesDocContactInfo);
        final TableInfo _existingDocContactInfo = TableInfo.read(_db, "doc_contact_info");
        if (! _infoDocContactInfo.equals(_existingDocContactInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_contact_info(com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo).\n"
                  + " Expected:\n" + _infoDocContactInfo + "\n"
                  + " Found:\n" + _existingDocContactInfo);
        }
        // hospital_contact_numbers expects five columns keyed by LocContId with one unique index
        // on it.
        final HashMap<String, TableInfo.Column> _columnsHospitalContactNumbers = new HashMap<String, TableInfo.Column>(5);
        _columnsHospitalContactNumbers.put("LocContId", new TableInfo.Column("LocContId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospitalContactNumbers.put("LocId", new TableInfo.Column("LocId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospitalContactNumbers.put("DisName", new TableInfo.Column("DisName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospitalContactNumbers.put("ContactNo", new TableInfo.Column("ContactNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHospitalContactNumbers.put("EmrgcyNo", new TableInfo.Column("EmrgcyNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHospitalContactNumbers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHospitalContactNumbers = new HashSet<TableInfo.Index>(1);
        _indicesHospitalContactNumbers.add(new TableInfo.Index("index_hospital_contact_numbers_LocContId", true, Arrays.asList("LocContId")));
        final TableInfo _infoHospitalContactNumbers = new TableInfo("hospital_contact_numbers", _columnsHospitalContactNumbers, _foreignKeysHospitalContactNumbers, _indicesHospitalContactNumbers);
        final TableInfo _existingHospitalContactNumbers = TableInfo.read(_db, "hospital_contact_numbers");
        if (! _infoHospitalContactNumbers.equals(_existingHospitalContactNumbers)) {
          return new RoomOpenHelper.ValidationResult(false, "hospital_contact_numbers(com.garneza.backbone.patientportal.mvvm.model.HospitalContactNumbers).\n"
                  + " Expected:\n" + _infoHospitalContactNumbers + "\n"
                  + " Found:\n" + _existingHospitalContactNumbers);
        }
        // menu_settings expects two columns and a unique index on menuKey.
        final HashMap<String, TableInfo.Column> _columnsMenuSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsMenuSettings.put("menuKey", new TableInfo.Column("menuKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuSettings.put("visibility", new TableInfo.Column("visibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuSettings = new HashSet<TableInfo.Index>(1);
        _indicesMenuSettings.add(new TableInfo.Index("index_menu_settings_menuKey", true, Arrays.asList("menuKey")));
        final TableInfo _infoMenuSettings = new TableInfo("menu_settings", _columnsMenuSettings, _foreignKeysMenuSettings, _indicesMenuSettings);
        final TableInfo _existingMenuSettings = TableInfo.read(_db, "menu_settings");
        if (! _infoMenuSettings.equals(_existingMenuSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_settings(com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings).\n"
                  + " Expected:\n" + _infoMenuSettings + "\n"
                  + " Found:\n" + _existingMenuSettings);
        }
        // appointment_list expects 22 columns and two indices, unique on TRegId and non-unique on
        // RegNo; the unique flag is part of the comparison.
        final HashMap<String, TableInfo.Column> _columnsAppointmentList = new HashMap<String, TableInfo.Column>(22);
        _columnsAppointmentList.put("TRegId", new TableInfo.Column("TRegId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("RegNo", new TableInfo.Column("RegNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("RegDt", new TableInfo.Column("RegDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("Patient", new TableInfo.Column("Patient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("DocName", new TableInfo.Column("DocName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("Addr", new TableInfo.Column("Addr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("City", new TableInfo.Column("City", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("Contact", new TableInfo.Column("Contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("SchDt", new TableInfo.Column("SchDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("SchNo", new TableInfo.Column("SchNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("RegType", new TableInfo.Column("RegType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("RegTypeImg", new TableInfo.Column("RegTypeImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("cPat_Name", new TableInfo.Column("cPat_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("Paid", new TableInfo.Column("Paid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("BillNo", new TableInfo.Column("BillNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("PatInEMR", new TableInfo.Column("PatInEMR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("BookDt", new TableInfo.Column("BookDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("OPDt", new TableInfo.Column("OPDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("STATUS", new TableInfo.Column("STATUS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("RaisedStatus", new TableInfo.Column("RaisedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("AuthNo", new TableInfo.Column("AuthNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentList.put("scheduledDateObject", new TableInfo.Column("scheduledDateObject", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointmentList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointmentList = new HashSet<TableInfo.Index>(2);
        _indicesAppointmentList.add(new TableInfo.Index("index_appointment_list_TRegId", true, Arrays.asList("TRegId")));
        _indicesAppointmentList.add(new TableInfo.Index("index_appointment_list_RegNo", false, Arrays.asList("RegNo")));
        final TableInfo _infoAppointmentList = new TableInfo("appointment_list", _columnsAppointmentList, _foreignKeysAppointmentList, _indicesAppointmentList);
        final TableInfo _existingAppointmentList = TableInfo.read(_db, "appointment_list");
        if (! _infoAppointmentList.equals(_existingAppointmentList)) {
          return new RoomOpenHelper.ValidationResult(false, "appointment_list(com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment.AppointmentModel).\n"
                  + " Expected:\n" + _infoAppointmentList + "\n"
                  + " Found:\n" + _existingAppointmentList);
        }
        // app_dynamic_params expects no indices; a CREATE INDEX added to createAllTables would
        // need an entry in this empty set.
        final HashMap<String, TableInfo.Column> _columnsAppDynamicParams = new HashMap<String, TableInfo.Column>(2);
        _columnsAppDynamicParams.put("appDynamicId", new TableInfo.Column("appDynamicId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDynamicParams.put("dynamicContent", new TableInfo.Column("dynamicContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDynamicParams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDynamicParams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDynamicParams = new TableInfo("app_dynamic_params", _columnsAppDynamicParams, _foreignKeysAppDynamicParams, _indicesAppDynamicParams);
        final TableInfo _existingAppDynamicParams = TableInfo.read(_db, "app_dynamic_params");
        if (! _infoAppDynamicParams.equals(_existingAppDynamicParams)) {
          return new RoomOpenHelper.ValidationResult(false, "app_dynamic_params(com.garneza.backbone.patientportal.mvvm.views.web_activity.AppDynamicParameters).\n"
                  + " Expected:\n" + _infoAppDynamicParams + "\n"
                  + " Found:\n" + _existingAppDynamicParams);
        }
        // all_lab_and_diag_results expects 26 columns, of which four are NOT NULL: the three key
        // columns and isHtmlResult.
        final HashMap<String, TableInfo.Column> _columnsAllLabAndDiagResults = new HashMap<String, TableInfo.Column>(26);
        _columnsAllLabAndDiagResults.put("iEmr_Order_dtl_id", new TableInfo.Column("iEmr_Order_dtl_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("OrderDate", new TableInfo.Column("OrderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("ProcName", new TableInfo.Column("ProcName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("Resultval", new TableInfo.Column("Resultval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("Lowval", new TableInfo.Column("Lowval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("Highval", new TableInfo.Column("Highval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("HealthMark", new TableInfo.Column("HealthMark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Reqno has key position 3 although it comes before resultstatus, which has position 2.
        // Positions follow PRIMARY KEY(iEmr_Order_dtl_id, resultstatus, Reqno), not the order of
        // the columns.
        _columnsAllLabAndDiagResults.put("Reqno", new TableInfo.Column("Reqno", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("prestime", new TableInfo.Column("prestime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("doctorname", new TableInfo.Column("doctorname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("procid", new TableInfo.Column("procid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("statuscolor", new TableInfo.Column("statuscolor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("progresscolor", new TableInfo.Column("progresscolor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("progresspercentage", new TableInfo.Column("progresspercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("progressicon", new TableInfo.Column("progressicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("progressstatus", new TableInfo.Column("progressstatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("daymonth", new TableInfo.Column("daymonth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("headerdate", new TableInfo.Column("headerdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("resultvalue", new TableInfo.Column("resultvalue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isHtmlResult is NOT NULL but outside the key, so its position is 0.
        _columnsAllLabAndDiagResults.put("isHtmlResult", new TableInfo.Column("isHtmlResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("resultstatus", new TableInfo.Column("resultstatus", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("patientIdSelected", new TableInfo.Column("patientIdSelected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("timestampOrderBy", new TableInfo.Column("timestampOrderBy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllLabAndDiagResults.put("imgSrcHtml", new TableInfo.Column("imgSrcHtml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllLabAndDiagResults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllLabAndDiagResults = new HashSet<TableInfo.Index>(3);
        _indicesAllLabAndDiagResults.add(new TableInfo.Index("index_all_lab_and_diag_results_iEmr_Order_dtl_id", false, Arrays.asList("iEmr_Order_dtl_id")));
        _indicesAllLabAndDiagResults.add(new TableInfo.Index("index_all_lab_and_diag_results_doctorname", false, Arrays.asList("doctorname")));
        _indicesAllLabAndDiagResults.add(new TableInfo.Index("index_all_lab_and_diag_results_resultstatus", false, Arrays.asList("resultstatus")));
        final TableInfo _infoAllLabAndDiagResults = new TableInfo("all_lab_and_diag_results", _columnsAllLabAndDiagResults, _foreignKeysAllLabAndDiagResults, _indicesAllLabAndDiagResults);
        final TableInfo _existingAllLabAndDiagResults = TableInfo.read(_db, "all_lab_and_diag_results");
        if (! _infoAllLabAndDiagResults.equals(_existingAllLabAndDiagResults)) {
          return new RoomOpenHelper.ValidationResult(false, "all_lab_and_diag_results(com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll).\n"
                  + " Expected:\n" + _infoAllLabAndDiagResults + "\n"
                  + " Found:\n" + _existingAllLabAndDiagResults);
        }
        // prescription_detail expects 35 columns with only iEmr_Meds_id NOT NULL and one unique
        // index on it.
        final HashMap<String, TableInfo.Column> _columnsPrescriptionDetail = new HashMap<String, TableInfo.Column>(35);
        _columnsPrescriptionDetail.put("iEmr_Meds_id", new TableInfo.Column("iEmr_Meds_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iEmr_Pres_No", new TableInfo.Column("iEmr_Pres_No", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iEmr_Pres_id", new TableInfo.Column("iEmr_Pres_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("ReviewDate", new TableInfo.Column("ReviewDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsDate", new TableInfo.Column("MedsDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsDateTime", new TableInfo.Column("MedsDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iDrug_Brand_id", new TableInfo.Column("iDrug_Brand_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("ddate", new TableInfo.Column("ddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("DrugBrand", new TableInfo.Column("DrugBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("Dose", new TableInfo.Column("Dose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("Unit", new TableInfo.Column("Unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsForm", new TableInfo.Column("MedsForm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("bMedsActive", new TableInfo.Column("bMedsActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("bPRN", new TableInfo.Column("bPRN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("Frequency", new TableInfo.Column("Frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("cDrug_Freq", new TableInfo.Column("cDrug_Freq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iQty", new TableInfo.Column("iQty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsOrderByDate", new TableInfo.Column("MedsOrderByDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iDays_Prescribe", new TableInfo.Column("iDays_Prescribe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iDays_Prescribes", new TableInfo.Column("iDays_Prescribes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iPrescribed_Doc_id", new TableInfo.Column("iPrescribed_Doc_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("PresDoc", new TableInfo.Column("PresDoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsStatus", new TableInfo.Column("MedsStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedStaImg", new TableInfo.Column("MedStaImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("iReview_Days", new TableInfo.Column("iReview_Days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsNoteType", new TableInfo.Column("MedsNoteType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("StrName", new TableInfo.Column("StrName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsRemarks", new TableInfo.Column("MedsRemarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("PresREmarks", new TableInfo.Column("PresREmarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("OrdersetMeds", new TableInfo.Column("OrdersetMeds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("MedsUser", new TableInfo.Column("MedsUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("OrdersetName", new TableInfo.Column("OrdersetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("RouteAdm", new TableInfo.Column("RouteAdm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrescriptionDetail.put("patientIdReference", new TableInfo.Column("patientIdReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescriptionDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescriptionDetail = new HashSet<TableInfo.Index>(1);
        _indicesPrescriptionDetail.add(new TableInfo.Index("index_prescription_detail_iEmr_Meds_id", true, Arrays.asList("iEmr_Meds_id")));
        final TableInfo _infoPrescriptionDetail = new TableInfo("prescription_detail", _columnsPrescriptionDetail, _foreignKeysPrescriptionDetail, _indicesPrescriptionDetail);
        final TableInfo _existingPrescriptionDetail = TableInfo.read(_db, "prescription_detail");
        if (! _infoPrescriptionDetail.equals(_existingPrescriptionDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "prescription_detail(com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail).\n"
                  + " Expected:\n" + _infoPrescriptionDetail + "\n"
                  + " Found:\n" + _existingPrescriptionDetail);
        }
        // 53 entries, one per column of new_all_result_model. A column present in the CREATE
        // statement but missing here, or the other way round, fails the comparison.
        final HashMap<String, TableInfo.Column> _columnsNewAllResultModel = new HashMap<String, TableInfo.Column>(53);
        _columnsNewAllResultModel.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("coln", new TableInfo.Column("coln", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("col1", new TableInfo.Column("col1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("col2", new TableInfo.Column("col2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("col3", new TableInfo.Column("col3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("OrderByDate", new TableInfo.Column("OrderByDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Orderno", new TableInfo.Column("Orderno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Physican", new TableInfo.Column("Physican", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Status", new TableInfo.Column("Status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Matrix", new TableInfo.Column("Matrix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("OStatus", new TableInfo.Column("OStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("tabresult", new TableInfo.Column("tabresult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Imag", new TableInfo.Column("Imag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("LabProId", new TableInfo.Column("LabProId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("LabOddt", new TableInfo.Column("LabOddt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("NormalRange", new TableInfo.Column("NormalRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Patid", new TableInfo.Column("Patid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("iProcGroupId", new TableInfo.Column("iProcGroupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("bFrontOfficeApproval", new TableInfo.Column("bFrontOfficeApproval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("MDNbstatus", new TableInfo.Column("MDNbstatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("MIPbactive", new TableInfo.Column("MIPbactive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("MDNiOrder_Type", new TableInfo.Column("MDNiOrder_Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("MOPbactive", new TableInfo.Column("MOPbactive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("CompName", new TableInfo.Column("CompName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Resultval", new TableInfo.Column("Resultval", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Resultpath", new TableInfo.Column("Resultpath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("cUser", new TableInfo.Column("cUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("DeptName", new TableInfo.Column("DeptName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Phrname", new TableInfo.Column("Phrname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("ReqQty", new TableInfo.Column("ReqQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("PendgQty", new TableInfo.Column("PendgQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("IssQty", new TableInfo.Column("IssQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("RejQty", new TableInfo.Column("RejQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("AB", new TableInfo.Column("AB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("cFreqtitle", new TableInfo.Column("cFreqtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Cmtstitle", new TableInfo.Column("Cmtstitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Deptcode", new TableInfo.Column("Deptcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Docname", new TableInfo.Column("Docname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Pharmacyname", new TableInfo.Column("Pharmacyname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("RTaskid", new TableInfo.Column("RTaskid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("ROrderid", new TableInfo.Column("ROrderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("RGprintType", new TableInfo.Column("RGprintType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("NumericAbnormal", new TableInfo.Column("NumericAbnormal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("RESULT", new TableInfo.Column("RESULT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("OrderDtlid", new TableInfo.Column("OrderDtlid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // companyIdOfPatient is listed before TaskDtlid and Grouptype yet has key position 3. The
        // positions follow the PRIMARY KEY clause: TaskDtlid 1, Grouptype 2, companyIdOfPatient 3.
        _columnsNewAllResultModel.put("companyIdOfPatient", new TableInfo.Column("companyIdOfPatient", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("TaskDtlid", new TableInfo.Column("TaskDtlid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("Grouptype", new TableInfo.Column("Grouptype", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("typeOfResult", new TableInfo.Column("typeOfResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("showPrintIcon", new TableInfo.Column("showPrintIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewAllResultModel.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewAllResultModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewAllResultModel = new HashSet<TableInfo.Index>(6);
        _indicesNewAllResultModel.add(new TableInfo.Index("index_new_all_result_model_TaskDtlid", false, Arrays.asList("TaskDtlid")));
        _indicesNewAllResultModel.add(new TableInfo.Index("index_new_all_result_model_Docname", false, Arrays.asList("Docname")));
        _indicesNewAllResultModel.add(new TableInfo.Index("index_new_all_result_model_type", false, Arrays.asList("type")));
        _indicesNewAllResultModel.add(new TableInfo.Index("index_new_all_result_model_Patid", false, Arrays.asList("Patid")));
        _indicesNewAllResultModel.add(new TableInfo.Index("index_new_all_result_model_Grouptype", false, Arrays.asList("Grouptype")));
        _indicesNewAllResultModel.add(new TableInfo.Index("index_new_all_result_model_companyIdOfPatient", false, Arrays.asList("companyIdOfPatient")));
        final TableInfo _infoNewAllResultModel = new TableInfo("new_all_result_model", _columnsNewAllResultModel, _foreignKeysNewAllResultModel, _indicesNewAllResultModel);
        final TableInfo _existingNewAllResultModel = TableInfo.read(_db, "new_all_result_model");
        if (! _infoNewAllResultModel.equals(_existingNewAllResultModel)) {
          return new RoomOpenHelper.ValidationResult(false, "new_all_result_model(com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel).\n"
                  + " Expected:\n" + _infoNewAllResultModel + "\n"
                  + " Found:\n" + _existingNewAllResultModel);
        }
        // doc_names_withoug_salut expects docid at key position 1 and patientId at position 2,
        // each also with its own non-unique index.
        final HashMap<String, TableInfo.Column> _columnsDocNamesWithougSalut = new HashMap<String, TableInfo.Column>(3);
        _columnsDocNamesWithougSalut.put("docid", new TableInfo.Column("docid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocNamesWithougSalut.put("doctorname", new TableInfo.Column("doctorname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocNamesWithougSalut.put("patientId", new TableInfo.Column("patientId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocNamesWithougSalut = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocNamesWithougSalut = new HashSet<TableInfo.Index>(2);
        _indicesDocNamesWithougSalut.add(new TableInfo.Index("index_doc_names_withoug_salut_docid", false, Arrays.asList("docid")));
        _indicesDocNamesWithougSalut.add(new TableInfo.Index("index_doc_names_withoug_salut_patientId", false, Arrays.asList("patientId")));
        final TableInfo _infoDocNamesWithougSalut = new TableInfo("doc_names_withoug_salut", _columnsDocNamesWithougSalut, _foreignKeysDocNamesWithougSalut, _indicesDocNamesWithougSalut);
        final TableInfo _existingDocNamesWithougSalut = TableInfo.read(_db, "doc_names_withoug_salut");
        if (! _infoDocNamesWithougSalut.equals(_existingDocNamesWithougSalut)) {
          return new RoomOpenHelper.ValidationResult(false, "doc_names_withoug_salut(com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet.DoctorNamesWithoutSalutation).\n"
                  + " Expected:\n" + _infoDocNamesWithougSalut + "\n"
                  + " Found:\n" + _existingDocNamesWithougSalut);
        }
        // payment_pending_bills expects TransId at key position 1 and patientId at position 2,
        // although patientId is the last column listed.
        final HashMap<String, TableInfo.Column> _columnsPaymentPendingBills = new HashMap<String, TableInfo.Column>(10);
        _columnsPaymentPendingBills.put("BType", new TableInfo.Column("BType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("TransId", new TableInfo.Column("TransId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("RegNo", new TableInfo.Column("RegNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("BillNo", new TableInfo.Column("BillNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("BillDate", new TableInfo.Column("BillDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("PatName", new TableInfo.Column("PatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("BillAmount", new TableInfo.Column("BillAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("PayLink", new TableInfo.Column("PayLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("lastUpdatedTimeMills", new TableInfo.Column("lastUpdatedTimeMills", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentPendingBills.put("patientId", new TableInfo.Column("patientId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentPendingBills = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentPendingBills = new HashSet<TableInfo.Index>(1);
        _indicesPaymentPendingBills.add(new TableInfo.Index("index_payment_pending_bills_TransId", false, Arrays.asList("TransId")));
        final TableInfo _infoPaymentPendingBills = new TableInfo("payment_pending_bills", _columnsPaymentPendingBills, _foreignKeysPaymentPendingBills, _indicesPaymentPendingBills);
        final TableInfo _existingPaymentPendingBills = TableInfo.read(_db, "payment_pending_bills");
        if (! _infoPaymentPendingBills.equals(_existingPaymentPendingBills)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_pending_bills(com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel).\n"
                  + " Expected:\n" + _infoPaymentPendingBills + "\n"
                  + " Found:\n" + _existingPaymentPendingBills);
        }
        // appointment_class expects eight columns and two non-unique indices, one on the key
        // column and one on doctorIdSelected.
        final HashMap<String, TableInfo.Column> _columnsAppointmentClass = new HashMap<String, TableInfo.Column>(8);
        _columnsAppointmentClass.put("iMast_Class_Id", new TableInfo.Column("iMast_Class_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentClass.put("cClass_ShortName", new TableInfo.Column("cClass_ShortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentClass.put("cClass_Description", new TableInfo.Column("cClass_Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentClass.put("cRemarks", new TableInfo.Column("cRemarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentClass.put("idefaultClass_flg", new TableInfo.Column("idefaultClass_flg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentClass.put("icharge_flag", new TableInfo.Column("icharge_flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // doctorIdSelected is expected NOT NULL though outside the key, so every appointment_class
        // row must carry a doctor id.
        _columnsAppointmentClass.put("doctorIdSelected", new TableInfo.Column("doctorIdSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointmentClass.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointmentClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointmentClass = new HashSet<TableInfo.Index>(2);
        _indicesAppointmentClass.add(new TableInfo.Index("index_appointment_class_iMast_Class_Id", false, Arrays.asList("iMast_Class_Id")));
        _indicesAppointmentClass.add(new TableInfo.Index("index_appointment_class_doctorIdSelected", false, Arrays.asList("doctorIdSelected")));
        final TableInfo _infoAppointmentClass = new TableInfo("appointment_class", _columnsAppointmentClass, _foreignKeysAppointmentClass, _indicesAppointmentClass);
        final TableInfo _existingAppointmentClass = TableInfo.read(_db, "appointment_class");
        if (! _infoAppointmentClass.equals(_existingAppointmentClass)) {
          return new RoomOpenHelper.ValidationResult(false, "appointment_class(com.garneza.backbone.patientportal.mvvm.model.AppointmentClass).\n"
                  + " Expected:\n" + _infoAppointmentClass + "\n"
                  + " Found:\n" + _existingAppointmentClass);
        }
        // companies expects four columns keyed by id, with a unique index on id.
        final HashMap<String, TableInfo.Column> _columnsCompanies = new HashMap<String, TableInfo.Column>(4);
        _columnsCompanies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("cCompany_Name", new TableInfo.Column("cCompany_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanies.put("cComp_ApiUrl", new TableInfo.Column("cComp_ApiUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanies = new HashSet<TableInfo.Index>(1);
        _indicesCompanies.add(new TableInfo.Index("index_companies_id", true, Arrays.asList("id")));
        final TableInfo _infoCompanies = new TableInfo("companies", _columnsCompanies, _foreignKeysCompanies, _indicesCompanies);
        final TableInfo _existingCompanies = TableInfo.read(_db, "companies");
        if (! _infoCompanies.equals(_existingCompanies)) {
          return new RoomOpenHelper.ValidationResult(false, "companies(com.garneza.backbone.patientportal.mvvm.company.CompanyModel).\n"
                  + " Expected:\n" + _infoCompanies + "\n"
                  + " Found:\n" + _existingCompanies);
        }
        final HashMap<String, TableInfo.Column> _columnsCallList = new HashMap<String, TableInfo.Column>(4);
        // call_list's id is expected nullable (false) at key position 1, matching the CREATE
        // statement that omits NOT NULL.
        _columnsCallList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallList.put("DisName", new TableInfo.Column("DisName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallList.put("ContactNo", new TableInfo.Column("ContactNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallList.put("EmrgcyNo", new TableInfo.Column("EmrgcyNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallList = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set, because call_list has no CREATE INDEX.
        final HashSet<TableInfo.Index> _indicesCallList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallList = new TableInfo("call_list", _columnsCallList, _foreignKeysCallList, _indicesCallList);
        final TableInfo _existingCallList = TableInfo.read(_db, "call_list");
        if (! _infoCallList.equals(_existingCallList)) {
          return new RoomOpenHelper.ValidationResult(false, "call_list(com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView).\n"
                  + " Expected:\n" + _infoCallList + "\n"
                  + " Found:\n" + _existingCallList);
        }
        // timeslot_class_visibility expects two columns and no indices, the last table checked.
        final HashMap<String, TableInfo.Column> _columnsTimeslotClassVisibility = new HashMap<String, TableInfo.Column>(2);
        _columnsTimeslotClassVisibility.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeslotClassVisibility.put("bClass_Required_Doctor_Appointment", new TableInfo.Column("bClass_Required_Doctor_Appointment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeslotClassVisibility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeslotClassVisibility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeslotClassVisibility = new TableInfo("timeslot_class_visibility", _columnsTimeslotClassVisibility, _foreignKeysTimeslotClassVisibility, _indicesTimeslotClassVisibility);
        final TableInfo _existingTimeslotClassVisibility = TableInfo.read(_db, "timeslot_class_visibility");
        if (! _infoTimeslotClassVisibility.equals(_existingTimeslotClassVisibility)) {
          return new RoomOpenHelper.ValidationResult(false, "timeslot_class_visibility(com.garneza.backbone.patientportal.mvvm.model.TimeSlotClassVisibilityProperty).\n"
                  + " Expected:\n" + _infoTimeslotClassVisibility + "\n"
                  + " Found:\n" + _existingTimeslotClassVisibility);
        }
        // Reached only when all 27 tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "784b5186de7c86ba761167e8cb5c5ffd", "e6189b28fa66b3ab2ada812639dc4cb7");
    // configuration.name is the database file name. The framework helper treats a null name as an
    // in-memory database that is discarded when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied to the builder chooses the SQLite implementation. The returned helper
    // is kept by the base class, and it opens the file when a readable or writable database is
    // first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No FTS shadow tables and no views exist, so both maps are empty. The names that follow are
   * every entity table; a table left out would not notify observers when its rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "doctors_table","department_table","my_patient_list","city_table","salutation_table","martial_status_table","relationship_type_table","request_optimizer","patient_information","recent_docs","basic_patient_info_for_add_patient","my_timeline","bill_details","doc_contact_info","hospital_contact_numbers","menu_settings","appointment_list","app_dynamic_params","all_lab_and_diag_results","prescription_detail","new_all_result_model","doc_names_withoug_salut","payment_pending_bills","appointment_class","companies","call_list","timeslot_class_visibility");
  }

  /**
   * Deletes every row from all 27 tables in one transaction and leaves the schema and
   * room_master_table untouched. It then checkpoints the write-ahead log and vacuums to shrink the
   * file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM are blocking disk work.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can run creation or migration
    // before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class transaction, which also refreshes the invalidation tracker when the
      // outermost transaction ends, so observers of these tables see the cleared state.
      super.beginTransaction();
      // Tables are emptied in creation order. With no foreign keys between them, any order works.
      _db.execSQL("DELETE FROM `doctors_table`");
      _db.execSQL("DELETE FROM `department_table`");
      _db.execSQL("DELETE FROM `my_patient_list`");
      _db.execSQL("DELETE FROM `city_table`");
      _db.execSQL("DELETE FROM `salutation_table`");
      _db.execSQL("DELETE FROM `martial_status_table`");
      _db.execSQL("DELETE FROM `relationship_type_table`");
      // DELETE does not reset AUTOINCREMENT counters kept in sqlite_sequence, so after a clear new
      // request_optimizer rows continue numbering from the last id used.
      _db.execSQL("DELETE FROM `request_optimizer`");
      _db.execSQL("DELETE FROM `patient_information`");
      _db.execSQL("DELETE FROM `recent_docs`");
      _db.execSQL("DELETE FROM `basic_patient_info_for_add_patient`");
      _db.execSQL("DELETE FROM `my_timeline`");
      _db.execSQL("DELETE FROM `bill_details`");
      _db.execSQL("DELETE FROM `doc_contact_info`");
      _db.execSQL("DELETE FROM `hospital_contact_numbers`");
      _db.execSQL("DELETE FROM `menu_settings`");
      _db.execSQL("DELETE FROM `appointment_list`");
      _db.execSQL("DELETE FROM `app_dynamic_params`");
      _db.execSQL("DELETE FROM `all_lab_and_diag_results`");
      _db.execSQL("DELETE FROM `prescription_detail`");
      _db.execSQL("DELETE FROM `new_all_result_model`");
      _db.execSQL("DELETE FROM `doc_names_withoug_salut`");
      _db.execSQL("DELETE FROM `payment_pending_bills`");
      _db.execSQL("DELETE FROM `appointment_class`");
      _db.execSQL("DELETE FROM `companies`");
      // call_list is also AUTOINCREMENT, so if its last id before the clear was 12, the next
      // inserted row gets 13, not 1.
      _db.execSQL("DELETE FROM `call_list`");
      _db.execSQL("DELETE FROM `timeslot_class_visibility`");
      // Marks success only after all deletes. If any DELETE throws, this is skipped and
      // endTransaction rolls back every table, so the clear is all or nothing.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back. The checkpoint and VACUUM below
      // run in both cases, even after a failed delete.
      super.endTransaction();
      // A FULL WAL checkpoint copies logged pages back into the main file. The cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called from within an outer
      // transaction, the connection is still in it here, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. Once the DAO exists, the unlocked read returns it at once, so
   * the common path takes no lock.
   */
  @Override
  public DoctorsListResponseDao getDoctorsListResponseDao() {
    if (_doctorsListResponseDao != null) {
      return _doctorsListResponseDao;
    } else {
      // Every getter locks on this same database object, so first calls to different getters from
      // different threads briefly wait for each other.
      synchronized(this) {
        // Re-checked under the lock because another thread may have built the DAO between the
        // unlocked check and taking the lock. Without it, two instances could be created and
        // callers could receive different ones.
        if(_doctorsListResponseDao == null) {
          // The DAO receives this database, so its queries use the same open helper, transactions
          // and invalidation tracker as every other DAO here.
          _doctorsListResponseDao = new DoctorsListResponseDao_Impl(this);
        }
        // Returning inside the block reads the field while still holding the lock, so it sees the
        // value set just above or by the thread that got there first.
        return _doctorsListResponseDao;
      }
    }
  }

  /**
   * Same lazy pattern. The getter is named getDepartmentListResponseDao while it caches and
   * returns a DepartmentListDao, and callers must use that name.
   */
  @Override
  public DepartmentListDao getDepartmentListResponseDao() {
    if (_departmentListDao != null) {
      return _departmentListDao;
    } else {
      synchronized(this) {
        if(_departmentListDao == null) {
          _departmentListDao = new DepartmentListDao_Impl(this);
        }
        return _departmentListDao;
      }
    }
  }

  @Override
  public MyPatientListDao getMyPatientListDao() {
    if (_myPatientListDao != null) {
      return _myPatientListDao;
    } else {
      synchronized(this) {
        if(_myPatientListDao == null) {
          _myPatientListDao = new MyPatientListDao_Impl(this);
        }
        return _myPatientListDao;
      }
    }
  }

  @Override
  public MyCityDao getMyCityListDao() {
    if (_myCityDao != null) {
      return _myCityDao;
    } else {
      synchronized(this) {
        if(_myCityDao == null) {
          _myCityDao = new MyCityDao_Impl(this);
        }
        return _myCityDao;
      }
    }
  }

  @Override
  public MySalutationDao getMySalutationListDao() {
    if (_mySalutationDao != null) {
      return _mySalutationDao;
    } else {
      synchronized(this) {
        if(_mySalutationDao == null) {
          _mySalutationDao = new MySalutationDao_Impl(this);
        }
        return _mySalutationDao;
      }
    }
  }

  @Override
  public MartialStatusDao getMartialStatusListDao() {
    if (_martialStatusDao != null) {
      return _martialStatusDao;
    } else {
      synchronized(this) {
        if(_martialStatusDao == null) {
          _martialStatusDao = new MartialStatusDao_Impl(this);
        }
        return _martialStatusDao;
      }
    }
  }

  @Override
  public RelationTypeDao getRelationshipTypeDao() {
    if (_relationTypeDao != null) {
      return _relationTypeDao;
    } else {
      synchronized(this) {
        if(_relationTypeDao == null) {
          _relationTypeDao = new RelationTypeDao_Impl(this);
        }
        return _relationTypeDao;
      }
    }
  }

  /**
   * Same lazy pattern as above. The DAO type is imported from the network package, yet it is built
   * and cached here like the rest.
   */
  @Override
  public MyNetworkRequestOptimizerDao getMyNetworkRequestOptimizerDao() {
    if (_myNetworkRequestOptimizerDao != null) {
      return _myNetworkRequestOptimizerDao;
    } else {
      synchronized(this) {
        if(_myNetworkRequestOptimizerDao == null) {
          _myNetworkRequestOptimizerDao = new MyNetworkRequestOptimizerDao_Impl(this);
        }
        return _myNetworkRequestOptimizerDao;
      }
    }
  }

  @Override
  public PatientInformationDao getPatientInformationDao() {
    if (_patientInformationDao != null) {
      return _patientInformationDao;
    } else {
      synchronized(this) {
        if(_patientInformationDao == null) {
          _patientInformationDao = new PatientInformationDao_Impl(this);
        }
        return _patientInformationDao;
      }
    }
  }

  @Override
  public RecentDoctorsDao getRecentDoctorsDbDao() {
    if (_recentDoctorsDao != null) {
      return _recentDoctorsDao;
    } else {
      synchronized(this) {
        if(_recentDoctorsDao == null) {
          _recentDoctorsDao = new RecentDoctorsDao_Impl(this);
        }
        return _recentDoctorsDao;
      }
    }
  }

  @Override
  public BasicPatientDetailsDao getBasicPatientDetailsDao() {
    if (_basicPatientDetailsDao != null) {
      return _basicPatientDetailsDao;
    } else {
      synchronized(this) {
        if(_basicPatientDetailsDao == null) {
          _basicPatientDetailsDao = new BasicPatientDetailsDao_Impl(this);
        }
        return _basicPatientDetailsDao;
      }
    }
  }

  @Override
  public MyTimelineDao getMyTimelineDao() {
    if (_myTimelineDao != null) {
      return _myTimelineDao;
    } else {
      synchronized(this) {
        if(_myTimelineDao == null) {
          _myTimelineDao = new MyTimelineDao_Impl(this);
        }
        return _myTimelineDao;
      }
    }
  }

  @Override
  public BillDetailsDao getMyBillDetailsDao() {
    if (_billDetailsDao != null) {
      return _billDetailsDao;
    } else {
      synchronized(this) {
        if(_billDetailsDao == null) {
          _billDetailsDao = new BillDetailsDao_Impl(this);
        }
        return _billDetailsDao;
      }
    }
  }

  @Override
  public DoctorContactInfoDao getDoctorContactInfoDao() {
    if (_doctorContactInfoDao != null) {
      return _doctorContactInfoDao;
    } else {
      synchronized(this) {
        if(_doctorContactInfoDao == null) {
          _doctorContactInfoDao = new DoctorContactInfoDao_Impl(this);
        }
        return _doctorContactInfoDao;
      }
    }
  }

  @Override
  public HospitalContactDao getHospitalContactDao() {
    if (_hospitalContactDao != null) {
      return _hospitalContactDao;
    } else {
      synchronized(this) {
        if(_hospitalContactDao == null) {
          _hospitalContactDao = new HospitalContactDao_Impl(this);
        }
        return _hospitalContactDao;
      }
    }
  }

  @Override
  public MenuSettingDao getMenuSettingDao() {
    if (_menuSettingDao != null) {
      return _menuSettingDao;
    } else {
      synchronized(this) {
        if(_menuSettingDao == null) {
          _menuSettingDao = new MenuSettingDao_Impl(this);
        }
        return _menuSettingDao;
      }
    }
  }

  @Override
  public AppointmentModelDao getAppointmentModelDao() {
    if (_appointmentModelDao != null) {
      return _appointmentModelDao;
    } else {
      synchronized(this) {
        if(_appointmentModelDao == null) {
          _appointmentModelDao = new AppointmentModelDao_Impl(this);
        }
        return _appointmentModelDao;
      }
    }
  }

  @Override
  public AppDynamicParameterDao getAppDynamicParameterDao() {
    if (_appDynamicParameterDao != null) {
      return _appDynamicParameterDao;
    } else {
      synchronized(this) {
        if(_appDynamicParameterDao == null) {
          _appDynamicParameterDao = new AppDynamicParameterDao_Impl(this);
        }
        return _appDynamicParameterDao;
      }
    }
  }

  /**
   * Same pattern. The getter is named getLabResultsDao and returns the LabAndDiagnosticResultsDao
   * kept in _labAndDiagnosticResultsDao.
   */
  @Override
  public LabAndDiagnosticResultsDao getLabResultsDao() {
    if (_labAndDiagnosticResultsDao != null) {
      return _labAndDiagnosticResultsDao;
    } else {
      synchronized(this) {
        if(_labAndDiagnosticResultsDao == null) {
          _labAndDiagnosticResultsDao = new LabAndDiagnosticResultsDao_Impl(this);
        }
        return _labAndDiagnosticResultsDao;
      }
    }
  }

  @Override
  public PrescriptionDao getPrescriptionDao() {
    if (_prescriptionDao != null) {
      return _prescriptionDao;
    } else {
      synchronized(this) {
        if(_prescriptionDao == null) {
          _prescriptionDao = new PrescriptionDao_Impl(this);
        }
        return _prescriptionDao;
      }
    }
  }

  @Override
  public NewAllResultsDao getNewAllResultsDao() {
    if (_newAllResultsDao != null) {
      return _newAllResultsDao;
    } else {
      synchronized(this) {
        if(_newAllResultsDao == null) {
          _newAllResultsDao = new NewAllResultsDao_Impl(this);
        }
        return _newAllResultsDao;
      }
    }
  }

  @Override
  public DoctorNameWithoutSalutationDao getDoctorNameWithoutSalutationDao() {
    if (_doctorNameWithoutSalutationDao != null) {
      return _doctorNameWithoutSalutationDao;
    } else {
      synchronized(this) {
        if(_doctorNameWithoutSalutationDao == null) {
          _doctorNameWithoutSalutationDao = new DoctorNameWithoutSalutationDao_Impl(this);
        }
        return _doctorNameWithoutSalutationDao;
      }
    }
  }

  @Override
  public PendingPaymentDao getPendingPaymentDao() {
    if (_pendingPaymentDao != null) {
      return _pendingPaymentDao;
    } else {
      synchronized(this) {
        if(_pendingPaymentDao == null) {
          _pendingPaymentDao = new PendingPaymentDao_Impl(this);
        }
        return _pendingPaymentDao;
      }
    }
  }

  /**
   * A DAO obtained here stays the same object after clearAllTables, since clearing touches only
   * rows, never these fields.
   */
  @Override
  public CompanyDao getCompanyDao() {
    if (_companyDao != null) {
      return _companyDao;
    } else {
      synchronized(this) {
        if(_companyDao == null) {
          _companyDao = new CompanyDao_Impl(this);
        }
        return _companyDao;
      }
    }
  }

  @Override
  public CallDao getCallDao() {
    if (_callDao != null) {
      return _callDao;
    } else {
      synchronized(this) {
        if(_callDao == null) {
          _callDao = new CallDao_Impl(this);
        }
        return _callDao;
      }
    }
  }

  @Override
  public AppointmentClassDao getAppointmentClassDao() {
    if (_appointmentClassDao != null) {
      return _appointmentClassDao;
    } else {
      synchronized(this) {
        if(_appointmentClassDao == null) {
          _appointmentClassDao = new AppointmentClassDao_Impl(this);
        }
        return _appointmentClassDao;
      }
    }
  }

  /**
   * Last of the 27 getters. Like the others it never returns null, because the field is assigned
   * inside the lock before it is returned.
   */
  @Override
  public TimeSlotClassVisibilityDao getTimeSlotClassVisibilityDao() {
    if (_timeSlotClassVisibilityDao != null) {
      return _timeSlotClassVisibilityDao;
    } else {
      synchronized(this) {
        if(_timeSlotClassVisibilityDao == null) {
          _timeSlotClassVisibilityDao = new TimeSlotClassVisibilityDao_Impl(this);
        }
        return _timeSlotClassVisibilityDao;
      }
    }
  }
}
