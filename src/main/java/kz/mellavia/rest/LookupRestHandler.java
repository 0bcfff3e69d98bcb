/*
 * Exposes JSON REST endpoints under /lookup that front several lookup sources, each with a per-IIN
 * (or BIN) query, a record count and a reload trigger. Queries for kindergarten, EISZ and labor
 * market go to file-backed services. Social assistance, the two disability paths and RDBS are
 * answered by ESB-backed services, while their count and reload endpoints still use the
 * file-backed services. Every handler is a single delegation and keeps no state beyond the
 * injected services.
 */
package kz.mellavia.rest;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import kz.mellavia.lookup.service.CbdiESBSearchService;
import kz.mellavia.lookup.service.DisabilityStudentFileSearchService;
import kz.mellavia.lookup.service.DisabilityTeacherFileSearchService;
import kz.mellavia.lookup.service.EISZFileSearchService;
import kz.mellavia.lookup.service.EgovLicenseSearchService;
import kz.mellavia.lookup.service.KindergartenFileSearchService;
import kz.mellavia.lookup.service.LaborMarketFileSearchService;
import kz.mellavia.lookup.service.RDBSFileSearchService;
import kz.mellavia.lookup.service.RbdsESBSearchService;
import kz.mellavia.lookup.service.SocAssistESBSearchService;
import kz.mellavia.lookup.service.SocAssistFileSearchService;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicense;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
@Path("/lookup")
@Produces({MediaType.APPLICATION_JSON})
public class LookupRestHandler {
    // File-backed services; each exposes the fileName that its own reload endpoint passes back to
    // importDataFromPath.
    private final KindergartenFileSearchService kindergartenService;
    private final EISZFileSearchService eiszService;
    private final LaborMarketFileSearchService laborMarketService;
    private final SocAssistFileSearchService socAssistService;
    private final DisabilityTeacherFileSearchService disabilityTeacherService;
    private final DisabilityStudentFileSearchService disabilityStudentService;
    private final RDBSFileSearchService rdbsService;
    // ESB-backed services that answer the per-IIN queries for the paths that do not query a file
    // service.
    private final RbdsESBSearchService rbdsESBSearchService;
    private final EgovLicenseSearchService egovLicenseSearchService;
    private final SocAssistESBSearchService socAssistESBSearchService;
    private final CbdiESBSearchService cbdiESBSearchService;

    // Constructor injection keeps all eleven collaborators final; Spring must supply a bean of
    // each type or the controller is not created.
    @Autowired
    public LookupRestHandler(KindergartenFileSearchService kindergartenService, EISZFileSearchService eiszService,
                             LaborMarketFileSearchService laborMarketService, SocAssistFileSearchService socAssistService,
                             DisabilityTeacherFileSearchService disabilityTeacherService, DisabilityStudentFileSearchService disabilityStudentService,
                             RDBSFileSearchService rdbsService, RbdsESBSearchService rbdsESBSearchService,
                             EgovLicenseSearchService egovLicenseSearchService, SocAssistESBSearchService socAssistESBSearchService,
                             CbdiESBSearchService cbdiESBSearchService) {
        this.kindergartenService = kindergartenService;
        this.eiszService = eiszService;
        this.laborMarketService = laborMarketService;
        this.socAssistService = socAssistService;
        this.disabilityTeacherService = disabilityTeacherService;
        this.disabilityStudentService = disabilityStudentService;
        this.rdbsService = rdbsService;
        this.rbdsESBSearchService = rbdsESBSearchService;
        this.egovLicenseSearchService = egovLicenseSearchService;
        this.socAssistESBSearchService = socAssistESBSearchService;
        this.cbdiESBSearchService = cbdiESBSearchService;
    }

    // The {initiator} segment is required for the path to match but is not bound here, so any
    // value is accepted and ignored.
    @GET
    @Path("/kindergarten/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINKindergarten(@PathParam("iin") String iin) {
        // Returns whatever the service holds for this key, serialized to JSON as is.
        return kindergartenService.getRecordByKey(iin);
    }

    @GET
    @Path("/kindergarten/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeKindergarten() {
        return kindergartenService.getSize();
    }

    // Reloads from the file name held by the service itself, so no path comes from the request.
    // "SUCCESS" is returned only if the import returns without throwing; otherwise the exception
    // propagates to the JAX-RS exception handling.
    @POST
    @Path("/kindergarten/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataKindergarten() {
        kindergartenService.importDataFromPath(kindergartenService.fileName);
        return "SUCCESS";
    }

    // Same three-endpoint shape as kindergarten, routed to the EISZ file service.
    @GET
    @Path("/eisz/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINEisz(@PathParam("iin") String iin) {
        return eiszService.getRecordByKey(iin);
    }

    @GET
    @Path("/eisz/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeEisz() {
        return eiszService.getSize();
    }

    @POST
    @Path("/eisz/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataEisz() {
        eiszService.importDataFromPath(eiszService.fileName);
        return "SUCCESS";
    }

    // Same shape again, routed to the labor market file service.
    @GET
    @Path("/labor_market/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINLaborMarket(@PathParam("iin") String iin) {
        return laborMarketService.getRecordByKey(iin);
    }

    @GET
    @Path("/labor_market/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeLaborMarket() {
        return laborMarketService.getSize();
    }

    @POST
    @Path("/labor_market/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataLaborMarket() {
        laborMarketService.importDataFromPath(laborMarketService.fileName);
        return "SUCCESS";
    }

    // Unlike the other lookups, this one binds the initiator segment and forwards it to the ESB
    // call together with the IIN.
    @GET
    @Path("/soc_assist/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINSocAssist(@PathParam("iin") String iin, @PathParam("initiator")String initiator) {
        return socAssistESBSearchService.getAisPersonByIin(iin, initiator);
    }

    // The count comes from the file-backed service, not from the ESB service that answers the
    // lookup above.
    @GET
    @Path("/soc_assist/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeSocAssist() {
        return socAssistService.getSize();
    }

    @POST
    @Path("/soc_assist/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataSocAssist() {
        socAssistService.importDataFromPath(socAssistService.fileName);
        return "SUCCESS";
    }

    // Looks up through the CBDI ESB service, the same call the disability_student path makes, so
    // both paths give the same result for the same IIN.
    @GET
    @Path("/disability_teacher/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINDisabilityTeacher(@PathParam("iin") String iin) {
        return cbdiESBSearchService.getCbdiPersonByIin(iin);
    }

    @GET
    @Path("/disability_teacher/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeDisabilityTeacher() {
        // Count and reload for this path stay on the teacher file service.
        return disabilityTeacherService.getSize();
    }

    @POST
    @Path("/disability_teacher/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataDisabilityTeacher() {
        disabilityTeacherService.importDataFromPath(disabilityTeacherService.fileName);
        return "SUCCESS";
    }

    @GET
    @Path("/disability_student/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINDisabilityStudent(@PathParam("iin") String iin) {
        return cbdiESBSearchService.getCbdiPersonByIin(iin);
    }

    @GET
    @Path("/disability_student/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeDisabilityStudent() {
        return disabilityStudentService.getSize();
    }

    @POST
    @Path("/disability_student/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataDisabilityStudent() {
        disabilityStudentService.importDataFromPath(disabilityStudentService.fileName);
        return "SUCCESS";
    }

    @GET
    @Path("/rdbs/{iin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getByIINRdbs(@PathParam("iin") String iin) {
        // The RBDS ESB service treats this value as a child's IIN; the URL segment is spelled
        // rdbs.
        return rbdsESBSearchService.getRbdsPersonByChildIin(iin);
    }

    @GET
    @Path("/rdbs/size")
    @Produces({MediaType.APPLICATION_JSON})
    public Object getSizeRdbs() {
        return rdbsService.getSize();
    }

    @POST
    @Path("/rdbs/update")
    @Produces({MediaType.APPLICATION_JSON})
    public String updateDataRdbs() {
        rdbsService.importDataFromPath(rdbsService.fileName);
        return "SUCCESS";
    }

    // Licences are keyed by BIN rather than IIN, and this source has no size or reload endpoint;
    // the typed list is serialized as a JSON array.
    @GET
    @Path("/elicense/{bin}/{initiator}")
    @Produces({MediaType.APPLICATION_JSON})
    public List<UniversalLicense> findLicensesByBin(@PathParam("bin") String bin) {
        return egovLicenseSearchService.findLicensesByBin(bin);
    }
}
