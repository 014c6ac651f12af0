/*
 * Hosts the app's navigation graph, side drawer and session wiring in one activity. onCreate
 * applies the saved night mode, sets up the toolbar and back handling, and registers a destination
 * listener that hides the toolbar and locks the drawer on the auth screens. It then starts
 * collectors that rebuild the sidebar from the current user and organization, react to login,
 * logout and session expiry, and open the screen a notification asks for. A notification that
 * arrives during auth is held in pendingNavTarget and pendingNavJobId and replayed when the job
 * list is reached. After login it asks for notification permission if needed and sends the FCM
 * token on a worker thread, trying up to three times.
 */
package com.dalvedex.app.presentation.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.databinding.ActivityMainBinding
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.GeofenceService
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned in onCreate before any other method reads it; the sidebar, back and destination
     * code all go through it.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfig: AppBarConfiguration

    /**
     * Supplies the currentUser, organization and isLoggedIn flows collected below, and performs
     * the demo role switches.
     */
    private val sessionVm: SessionViewModel by viewModels()
    /**
     * Null until setupSidebar runs; updateSidebar uses a safe call, so an emission before that
     * would leave the menu list unchanged.
     */
    private var sidebarAdapter: SidebarAdapter? = null

    /** Whether the screen before the current one was an auth screen (login, code, PIN, onboarding). */
    private var cameFromAuth = false

    /**
     * Provides the user id for GeofenceService and the login check that gates sending the FCM
     * token.
     */
    @Inject
    lateinit var tokenManager: TokenManager

    /**
     * Builds and executes the FCM token request in sendFcmTokenToBackend.
     */
    @Inject
    lateinit var apiClient: ApiClient

    // Bildirim izni talebi
    private val requestNotificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Both outcomes fetch and send the token; a denial differs only by the warning dialog
            // shown afterwards.
            fetchAndSendFcmToken()
        } else {
            // Izin reddedildiyse yine de token al
            fetchAndSendFcmToken()
            // Kullaniciyi bildirimlerin kapali oldugu konusunda uyar
            AlertDialog.Builder(this)
                .setTitle("Bildirim İzni")
                .setMessage("Bildirimler kapalı. Yeni mesaj, görev atama ve onay bildirimleri alamazsınız. Ayarlardan açabilirsiniz.")
                .setPositiveButton("Tamam", null)
                .show()
        }
    }

    // Sidebar'dan acilan ekranlar icin ortak navigasyon secenekleri
    private val drawerNavOpts: NavOptions by lazy {
        // Keeps the job list and pops everything above it, so opening drawer screens one after
        // another never stacks them: from jobList -> calendar, picking settings gives jobList ->
        // settings, and back returns to the list.
        NavOptions.Builder()
            .setPopUpTo(R.id.jobListFragment, inclusive = false)
            .build()
    }

    // SidebarConfig ID'lerini navigation graph ile eşle
    private val navMapping = mapOf(
        "jobs" to R.id.jobListFragment,
        "notifications" to R.id.notificationCenterFragment,
        "calendar" to R.id.calendarFragment,
        "manage_calendars" to R.id.manageCalendarsFragment,
        "leave_management" to R.id.leaveManagementFragment,
        "categories" to R.id.manageCategoriesFragment,
        "progress_fields" to R.id.manageProgressFieldsFragment,
        "permissions" to R.id.managePermissionsFragment,
        "job_templates" to R.id.jobTemplatesFragment,
        "form_templates" to R.id.manageFormTemplatesFragment,
        "form_submissions" to R.id.formSubmissionListFragment,
        "triggers" to R.id.manageTriggersFragment,
        "tasks" to R.id.taskListFragment,
        "manage_users" to R.id.manageUsersFragment,
        "stats" to R.id.personnelStatsFragment,
        "profit_loss" to R.id.profitLossListFragment,
        "recurring_jobs" to R.id.recurringJobsFragment,
        "calendar_settings" to R.id.calendarSettingsFragment,
        "archive" to R.id.archiveFragment,
        "guide" to R.id.guideFragment,
        "settings" to R.id.settingsFragment
    )

    /**
     * Order matters here: the night mode is set before super.onCreate, the toolbar before the nav
     * setup, and handleNotificationIntent runs only after navController exists because it reads
     * the current destination.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Gece modunu Activity olusturulmadan ONCE uygula (tum screenler icin)
        val prefs = getSharedPreferences("dalvedex_prefs", MODE_PRIVATE)
        // With nothing saved the app follows the system setting.
        val savedNightMode = prefs.getInt(
            "night_mode",
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
        // setDefaultNightMode applies process-wide, so later activities start in the same mode.
        AppCompatDelegate.setDefaultNightMode(savedNightMode)

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before setupActionBarWithNavController, which drives this toolbar's title and
        // navigation icon.
        setSupportActionBar(binding.toolbar)

        // NavController
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController

        // AppBarConfiguration — JobListFragment üst düzey, hamburger göster
        appBarConfig = AppBarConfiguration.Builder(
            setOf(R.id.jobListFragment)
        ).setOpenableLayout(binding.drawerLayout).setFallbackOnNavigateUpListener { false }.build()

        // Only jobListFragment is top-level, so it alone shows the drawer icon; every other
        // destination shows an up arrow.
        setupActionBarWithNavController(navController, appBarConfig)

        // Geri tuşu
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Checked in order: an open drawer is closed first, then auth screens, then the job
            // list root, then a normal pop.
            override fun handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    val currentId = navController.currentDestination?.id
                    // Auth/onboarding ekranlarında varsayılan geri davranışını kullan
                    val authAndRoot = setOf(
                        R.id.phoneLoginFragment, R.id.otpVerifyFragment,
                        R.id.pinFragment, R.id.sahaBotOnboardingFragment
                    )
                    // Disabling this callback and dispatching again lets the next registered
                    // handler, or the default behaviour, take the press; re-enabling afterwards
                    // keeps this callback active for later presses.
                    if (currentId in authAndRoot) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else if (currentId == R.id.jobListFragment) {
                        // Leaves the app in the background instead of finishing it; with false
                        // this only works when the activity is the root of its task.
                        moveTaskToBack(false)
                    } else {
                        // Geri donulecek ekran yoksa JobList'e git
                        if (!navController.popBackStack()) {
                            // popBackStack fails when the current screen is the only entry, for
                            // instance a chat reached with nothing beneath it; the whole graph is
                            // then cleared and a fresh job list becomes the root.
                            navController.navigate(
                                R.id.jobListFragment, null,
                                NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
                            )
                        }
                    }
                }
            }
        })

        // Ekran geçişinde drawer, toolbar ve status bar yönetimi
        navController.addOnDestinationChangedListener { _, dest, _ ->
            val isAuth = dest.id in setOf(
                R.id.phoneLoginFragment, R.id.otpVerifyFragment, R.id.pinFragment,
                R.id.sahaBotOnboardingFragment
            )
            // Auth screens get no toolbar and a drawer that cannot be swiped open.
            if (isAuth) {
                supportActionBar?.hide()
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                // Status bar'ı pin_background renginde yap (PIN ekran rengiyle uyumlu)
                window.statusBarColor = getColor(R.color.pin_background)
            } else {
                supportActionBar?.show()
                // Normal ekranlarda status bar'ı primary renginde yap
                window.statusBarColor = getColor(R.color.primary)
                // The drawer is unlocked only on the job list; every other non-auth screen locks
                // it closed, so the menu can be opened only from the list.
                if (dest.id == R.id.jobListFragment) {
                    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    // Bekleyen bildirim navigasyonu varsa uygula
                    executePendingNav()
                    // The session starts here (after sign-in or PIN unlock): register the location triggers
                    if (cameFromAuth) GeofenceService.start(this, tokenManager.getUserId())
                } else {
                    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
            }
            // Updated after the job-list checks, so those checks see the previous screen: pin ->
            // jobList starts the geofences, while jobList -> chat -> jobList does not start them
            // again.
            cameFromAuth = isAuth
        }

        // Varsayılan kullanıcıyı kontrol et
        sessionVm.initDefaultUserIfNeeded()

        // Runs before the observers so the adapter exists when the first user or organization
        // value arrives.
        setupSidebar()
        observeSession()
        observeOrganization()
        handleNotificationIntent(intent)
        observeAuthState()
        observeSessionExpired()
    }

    /**
     * Handles notification taps delivered to the running instance instead of a new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Goes through the same checks as the launch intent, so a tap during auth is held just the
        // same.
        handleNotificationIntent(intent)
    }

    // Bekleyen bildirim navigasyonu (auth tamamlandiktan sonra uygulanir)
    private var pendingNavTarget: String? = null
    /**
     * Holds only the latest request; a second notification during auth overwrites the first.
     */
    private var pendingNavJobId: String? = null

    private fun handleNotificationIntent(intent: Intent?) {
        // Does nothing without a nav_target extra, so ordinary launches pass straight through.
        val target = intent?.getStringExtra("nav_target") ?: return
        val jobId = intent.getStringExtra("nav_job_id")
        // Only the target is removed; a leftover nav_job_id is ignored without it.
        intent.removeExtra("nav_target") // tekrar tetiklemeyi onle

        // Onboarding henuz tamamlanmadiysa bekleyene al
        val currentId = navController.currentDestination?.id
        val authScreens = setOf(R.id.phoneLoginFragment, R.id.otpVerifyFragment,
            R.id.pinFragment, R.id.sahaBotOnboardingFragment)
        // A null destination means the graph has not settled yet, so it is treated like an auth
        // screen and the request is held.
        if (currentId in authScreens || currentId == null) {
            Log.d("MainActivity", "Bildirim navigasyonu beklemeye alindi: target=$target, jobId=$jobId (auth tamamlanmadi)")
            pendingNavTarget = target
            pendingNavJobId = jobId
            return
        }

        executeNotificationNav(target, jobId)
    }

    private fun executePendingNav() {
        // Returns at once when nothing is held, which is the usual case each time the job list is
        // reached.
        val target = pendingNavTarget ?: return
        val jobId = pendingNavJobId
        // Cleared before navigating so a later arrival at the job list does not replay the same
        // request.
        pendingNavTarget = null
        pendingNavJobId = null
        Log.d("MainActivity", "Bekleyen bildirim navigasyonu calistiriliyor: target=$target, jobId=$jobId")
        executeNotificationNav(target, jobId)
    }

    /**
     * Chat opens with only the job list beneath it (jobList -> chat), so back from chat returns to
     * the list.
     */
    private fun executeNotificationNav(target: String, jobId: String?) {
        val navOpts = NavOptions.Builder()
            .setPopUpTo(R.id.jobListFragment, inclusive = false)
            .build()
        try {
            // Unknown targets, and chat without a jobId, fall through without navigating.
            when (target) {
                "chat" -> if (jobId != null) {
                    // The job id travels to the chat screen as the jobId argument.
                    navController.navigate(R.id.chatFragment, bundleOf("jobId" to jobId), navOpts)
                }
                "job_list" -> navController.navigate(
                    R.id.jobListFragment, null,
                    NavOptions.Builder().setPopUpTo(R.id.jobListFragment, inclusive = true).build()
                )
            }
        } catch (e: Exception) {
            // Any exception from navigate is logged and the current screen stays as it is.
            Log.w("MainActivity", "Bildirim navigasyon hatasi: ${e.message}")
        }
    }

    /**
     * The header opens the profile and its bell opens the notification center, both through
     * drawerNavOpts, so they behave like other drawer entries.
     */
    private fun setupSidebar() {
        // Profil'e dokunulabilir
        binding.sidebarHeader.root.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            navController.navigate(R.id.profileFragment, null, drawerNavOpts)
        }

        // Profil kartındaki bildirim ikonuna erişim
        binding.sidebarHeader.root.findViewById<ImageView>(R.id.btnNotifications)?.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            navController.navigate(R.id.notificationCenterFragment, null, drawerNavOpts)
        }

        binding.rvSidebar.layoutManager = LinearLayoutManager(this)
        // The first callback receives menu ids resolved through navMapping; the second receives
        // demo role-switch ids.
        sidebarAdapter = SidebarAdapter(
            { id -> handleSidebarNavigation(id) },
            { id -> handleDemoSwitch(id) }
        )
        binding.rvSidebar.adapter = sidebarAdapter
    }

    /**
     * Called by both session collectors; it rewrites the whole header and menu each time. Initials
     * take the first letter of up to two space-separated words: "Ab Cd Ef" gives "AC". A null user
     * or name gives "?", an empty name gives "", and empty words from double spaces are skipped.
     */
    private fun updateSidebar(user: User?, org: Organization?) {
        val header = binding.sidebarHeader.root

        // Profil bilgileri
        val initials = user?.displayName?.split(" ")
            ?.mapNotNull { it.firstOrNull()?.toString() }
            ?.take(2)
            ?.joinToString("") ?: "?"
        // Each view lookup uses a safe call, so a header missing any of these views is left partly
        // filled.
        header.findViewById<TextView>(R.id.tvDrawerAvatar)?.text = initials
        header.findViewById<TextView>(R.id.tvDrawerUserName)?.text = user?.displayName ?: ""
        // A null role, meaning no user, shows an empty role line.
        header.findViewById<TextView>(R.id.tvDrawerRole)?.text = when (user?.role) {
            UserRole.OWNER -> getString(R.string.role_owner_display)
            UserRole.MANAGER -> getString(R.string.role_manager_display)
            UserRole.SUPERVISOR -> getString(R.string.role_supervisor_display)
            UserRole.PERSONNEL -> getString(R.string.role_personnel_display)
            null -> ""
        }

        // Şirket bilgisi (layout_company_info)
        val layoutCompanyInfo = header.findViewById<LinearLayout>(R.id.layoutCompanyInfo)
        val ivCompanyLogo = header.findViewById<ImageView>(R.id.ivCompanyLogo)
        val tvCompanyName = header.findViewById<TextView>(R.id.tvCompanyName)

        val logoPath = org?.companyLogoPath
        val hasLogo = !logoPath.isNullOrBlank()
        // A blank name with a logo still shows the section, with an empty name line.
        val hasOrgName = org != null && org.name.isNotBlank()

        // The company section is hidden only when there is neither a name nor a logo.
        if (hasOrgName || hasLogo) {
            // Firma bilgisi var — company info bölümünü göster
            layoutCompanyInfo?.visibility = View.VISIBLE
            tvCompanyName?.text = org?.name ?: ""

            // hasLogo guarantees logoPath is non-null, which the !! below relies on.
            if (hasLogo && ivCompanyLogo != null) {
                // Logo var — göster: imageTintList'i temizle ki renkler doğru yansısın
                ivCompanyLogo.imageTintList = null
                // Loads the logo from a local file path, crops it to a circle, and shows
                // ic_business if loading fails; that fallback appears untinted because the tint
                // was cleared just above.
                Glide.with(this)
                    .load(File(logoPath!!))
                    .circleCrop()
                    .error(R.drawable.ic_business)
                    .into(ivCompanyLogo)
            } else {
                // Logo yok — varsayılan ikon, beyaz tint
                ivCompanyLogo?.setImageResource(R.drawable.ic_business)
                // The default icon is tinted with on_primary so it matches the header colours.
                ivCompanyLogo?.imageTintList = ColorStateList.valueOf(
                    getColor(R.color.on_primary)
                )
            }
        } else {
            // Hiç firma bilgisi yok — tamamen gizle
            layoutCompanyInfo?.visibility = View.GONE
        }

        // Menü öğeleri
        val role = user?.role ?: UserRole.PERSONNEL
        // With no user the menu is built for PERSONNEL, the lowest role in the mapping above.
        val items = SidebarConfig.buildItems(role)
        // The adapter receives a new list on every call, even when user and organization are
        // unchanged.
        sidebarAdapter?.submitList(items)
    }

    /**
     * Pairs each new user with the organization's current value, so a change to either flow
     * rebuilds the sidebar; collection stops below STARTED and restarts with the latest value.
     */
    private fun observeSession() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionVm.currentUser.collect { user ->
                    updateSidebar(user, sessionVm.organization.value)
                }
            }
        }
    }

    /**
     * The counterpart of observeSession: pairs each new organization with the current user.
     */
    private fun observeOrganization() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionVm.organization.collect { org ->
                    updateSidebar(sessionVm.currentUser.value, org)
                }
            }
        }
    }

    /**
     * Ids without a mapping are ignored and the drawer stays open.
     */
    private fun handleSidebarNavigation(id: String) {
        val dest = navMapping[id]
        if (dest != null) {
            navController.navigate(dest, null, drawerNavOpts)
            binding.drawerLayout.closeDrawers()
        }
    }

    /**
     * Unknown ids switch nothing, but the drawer still closes.
     */
    private fun handleDemoSwitch(id: String) {
        when (id) {
            "switch_supervisor" -> sessionVm.switchToSupervisor()
            "switch_owner" -> sessionVm.switchToOwner()
            "switch_p1" -> sessionVm.switchToPersonnel1()
            "switch_p2" -> sessionVm.switchToPersonnel2()
            "switch_manager" -> sessionVm.switchToManager()
        }
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Login sonrası bildirim izni istenir ve FCM token backend'e gönderilir.
     * isLoggedIn StateFlow izlenir.
     * Çıkış yapılınca auth ekranlarına yönlendirilir.
     */
    private fun observeAuthState() {
        // Collection restarts each time the activity returns to STARTED and receives the current
        // value again; fcmTokenSentAfterLogin makes only a change of state act, so the permission
        // request is not repeated on every return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionVm.isLoggedIn.collect { loggedIn ->
                    if (loggedIn && !fcmTokenSentAfterLogin) {
                        // Set before the request so a repeated true value cannot start it twice.
                        fcmTokenSentAfterLogin = true
                        // Login oldu — bildirim izni iste ve token gönder
                        requestNotificationPermissionIfNeeded()
                    } else if (!loggedIn && fcmTokenSentAfterLogin) {
                        // Cleared so the next login requests permission and sends the token again.
                        fcmTokenSentAfterLogin = false
                        // Çıkış yapıldı — auth ekranlarına yönlendir (popUpTo ile geri basınca login'de kalsın)
                        val currentId = navController.currentDestination?.id
                        val authIds = setOf(R.id.phoneLoginFragment, R.id.otpVerifyFragment, R.id.pinFragment)
                        // The onboarding screen is not in this set, so a logout there still goes
                        // to phone login; nothing happens while the graph has no destination.
                        if (currentId != null && currentId !in authIds) {
                            navController.navigate(
                                R.id.phoneLoginFragment, null,
                                NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
                            )
                        }
                    }
                }
            }
        }
    }

    /** Oturum süresi dolunca login ekranına yönlendir */
    private fun observeSessionExpired() {
        lifecycleScope.launch {
            // Not wrapped in repeatOnLifecycle, so it keeps collecting while the activity is
            // stopped, until the lifecycle scope ends.
            ApiClient.sessionExpired.collect {
                val currentId = navController.currentDestination?.id
                val authIds = setOf(R.id.phoneLoginFragment, R.id.otpVerifyFragment, R.id.pinFragment)
                // Already on a login, code or PIN screen, the event is ignored with no toast.
                if (currentId != null && currentId !in authIds) {
                    Toast.makeText(
                        this@MainActivity,
                        "Oturum suresi doldu, tekrar giris yapin",
                        Toast.LENGTH_LONG
                    ).show()
                    navController.navigate(
                        R.id.phoneLoginFragment, null,
                        NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
                    )
                }
            }
        }
    }

    /**
     * Belongs to this activity instance, so a recreated activity starts false and runs the
     * permission check and token send again on its first logged-in value.
     */
    private var fcmTokenSentAfterLogin = false

    /**
     * Bildirim izni iste ve FCM token al. Izin verilmişse direkt çalışır.
     * Reddedildiyse dialog gösterir. Android < 13'te izin gerekmez.
     */
    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); earlier versions
        // send the token at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // The result arrives in the requestNotificationPermission callback, which sends
                // the token either way.
                requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                fetchAndSendFcmToken()
            }
        } else {
            fetchAndSendFcmToken()
        }
    }

    /**
     * Firebase Messaging'den FCM token al ve backend'e gönder.
     * SharedPreferences'ta bekleyen token varsa onu kullanır, yoksa yeni token çeker.
     * 3 deneme yapar (2s, 4s bekleme ile).
     */
    private fun fetchAndSendFcmToken() {
        // Bekleyen token var mı?
        val prefs = getSharedPreferences("dalvedex_fcm_pending", MODE_PRIVATE)
        // A held token takes priority over asking Firebase for a new one.
        val pendingToken = prefs.getString("pending_fcm_token", null)
        if (pendingToken != null) {
            Log.d("MainActivity", "Bekleyen FCM token bulundu, backend'e gönderiliyor")
            // Removed before sending is tried, so a later call will not pick it up again.
            prefs.edit().remove("pending_fcm_token").apply()
            sendFcmTokenToBackend(pendingToken)
            return
        }

        // Asynchronous; a failure is only logged and nothing retries it here.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                Log.d("MainActivity", "FCM token alındı, backend'e gönderiliyor")
                sendFcmTokenToBackend(token)
            }
            .addOnFailureListener { e ->
                Log.w("MainActivity", "FCM token alınamadı", e)
            }
    }

    private fun sendFcmTokenToBackend(token: String) {
        // Without a login nothing is sent, and a held token removed above is not restored.
        if (!tokenManager.isLoggedIn()) return
        // The request uses blocking execute, so it runs on a new thread rather than the main
        // thread.
        kotlin.concurrent.thread {
            var success = false
            // Waits grow with the attempt number: fail, sleep 2 s, fail, sleep 4 s, then a final
            // attempt with no sleep after it, 6 s of waiting at most.
            for (attempt in 1..3) {
                try {
                    val bodyJson = """{"fcmToken":"$token"}"""
                    val body = bodyJson.toRequestBody("application/json".toMediaType())
                    val request = apiClient.newRequest("/v1/users/me/fcm-token")
                        .put(body)
                        .build()
                    // A non-2xx status and a thrown exception both count as a failed attempt.
                    val resp = apiClient.httpClient.newCall(request).execute()
                    // Only the status code is used, which is still readable after the response is
                    // closed.
                    resp.close()
                    if (resp.isSuccessful) {
                        Log.d("MainActivity", "FCM token backend'e gönderildi (deneme $attempt)")
                        success = true
                        break
                    } else {
                        Log.w("MainActivity", "FCM token güncelleme başarısız: ${resp.code} (deneme $attempt)")
                    }
                } catch (e: Exception) {
                    Log.w("MainActivity", "FCM token gönderme hatası (deneme $attempt)", e)
                }
                // Denemeler arasinda artan sure bekle
                if (attempt < 3) {
                    // An interrupt during the wait ends the retries early.
                    try { Thread.sleep(attempt * 2000L) } catch (e: InterruptedException) { break }
                }
            }
            // Also logged when an interrupt cut the retries short.
            if (!success) {
                Log.w("MainActivity", "FCM token 3 denemede gönderilemedi")
            }
        }
    }

    /**
     * On the job list, navigateUp with the drawer layout opens the drawer; elsewhere it pops one
     * screen, and when nothing can be popped it falls back to super.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfig) || super.onSupportNavigateUp()
    }
}
