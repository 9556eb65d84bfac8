package com.tornerio.stub;

/**
 * The logistics area's routes on the stand-in backend.
 */
class LogisticsRoutes {
    private static final String LOGISTICS = "/api/Logistics.ashx";

    static void register(BackendServer server) {
        server.route(LOGISTICS + "?action=AcceptCarriageDetail",
                (request, records) -> Records.types("Data", records.whereEquals("carriages", "Id", request.param("Id"))));
        server.route(LOGISTICS + "?action=SendCargoDetail",
                (request, records) -> Records.types("Data", records.whereEquals("shipments", "Id", request.param("Id"))));
    }
}
